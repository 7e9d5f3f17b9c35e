package com.zoho.yali.core.ds.mickey;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * Converts the select config and the union config under src/test/resources and prints the results.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		Map<String, Object> selectConfig = config("select-config.json");
		Map<String, Object> unionConfig = config("union-config.json");

		System.out.println("Select config as query JSON:\n" + Config2QueryUtil.getJSONQueryFromConfig(selectConfig).toString(2));
		System.out.println("Union config as query JSON:\n" + Config2QueryUtil.getJSONQueryFromConfig(unionConfig).toString(2));
	}

	static Map<String, Object> config(String name) throws IOException {
		try (InputStream in = Example.class.getResourceAsStream("/" + name)) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).toMap();
		}
	}
}
