// Stand-in for the module com.zoho.yali.core.ds.mickey.config: a configured select query.
package com.zoho.yali.core.ds.mickey.config;

import com.adventnet.ds.query.SelectQuery;

public record SelectQueryConfig(SelectQuery selectQuery) {

	public static final SelectQueryConfig NULL = new SelectQueryConfig(null);
}
