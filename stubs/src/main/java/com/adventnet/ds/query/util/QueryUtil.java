// Stand-in for the query objects of the module AdvPersWithRecords: builds the query objects from
// query JSON.
package com.adventnet.ds.query.util;

import com.adventnet.ds.query.Query;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.UnionQueryImpl;

import org.json.JSONObject;

public class QueryUtil {

	public static Query jsonToQuery(JSONObject json) {
		if (json.getString("query_type").equals("unionQuery")) {
			return new UnionQueryImpl(jsonToQuery(json.getJSONObject("leftQuery")), jsonToQuery(json.getJSONObject("rightQuery")),
					json.getBoolean("retainDuplicateRows"));
		}
		return new SelectQuery(json);
	}
}
