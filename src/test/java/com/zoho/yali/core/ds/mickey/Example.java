package com.zoho.yali.core.ds.mickey;

import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.UnionQuery;
import com.zoho.yali.core.ds.mickey.config.SelectQueryConfig;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * Converts the select config and the union config under src/test/resources and prints the query
 * JSON and the query objects.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		Map<String, Object> selectConfig = config("select-config.json");
		Map<String, Object> unionConfig = config("union-config.json");

		System.out.println("Select config as query JSON:\n" + Config2QueryUtil.getJSONQueryFromConfig(selectConfig).toString(2));
		System.out.println("Union config as query JSON:\n" + Config2QueryUtil.getJSONQueryFromConfig(unionConfig).toString(2));

		SelectQueryConfig selectQueryConfig = new SelectQueryValueConverter().convert(selectConfig);
		SelectQuery selectQuery = selectQueryConfig.selectQuery();
		UnionQuery unionQuery = new UnionQueryValueConverter().convert(unionConfig).unionQuery();
		System.out.println("Select query:\n" + selectQuery);
		System.out.println("Union query:\n" + unionQuery);
		System.out.println("Supplied copy of the select query:\n" + new SelectQueryValueSupplier().getValue(selectQueryConfig, Map.of()).selectQuery());
		System.out.println("Deep-cloned union query:\n" + Config2QueryUtil.getDeepClonedUQ(unionQuery));
	}

	static Map<String, Object> config(String name) throws IOException {
		try (InputStream in = Example.class.getResourceAsStream("/" + name)) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).toMap();
		}
	}
}
