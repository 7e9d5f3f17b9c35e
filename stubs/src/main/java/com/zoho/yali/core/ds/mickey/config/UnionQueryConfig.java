// Stand-in for the module com.zoho.yali.core.ds.mickey.config: a configured union query.
package com.zoho.yali.core.ds.mickey.config;

import com.adventnet.ds.query.UnionQuery;

public record UnionQueryConfig(UnionQuery unionQuery) {
}
