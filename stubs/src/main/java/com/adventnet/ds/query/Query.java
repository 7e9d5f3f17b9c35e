// Stand-in for the query objects of the module AdvPersWithRecords: any query.
package com.adventnet.ds.query;

import java.io.Serializable;

public interface Query extends Serializable {
}
