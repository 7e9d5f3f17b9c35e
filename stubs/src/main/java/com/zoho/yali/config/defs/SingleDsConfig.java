// Stand-in for the module com.zoho.yali.config: the configuration of one data source, of which
// only its "field-meta" map (field id to "table-name", "field-name" and "type") is kept.
package com.zoho.yali.config.defs;

import java.util.Map;

public class SingleDsConfig {

	private final Map<String, Map<String, Object>> fieldMeta;

	public SingleDsConfig(Map<String, Map<String, Object>> fieldMeta) {
		this.fieldMeta = fieldMeta;
	}

	public Map<String, Map<String, Object>> fieldMeta() {
		return fieldMeta;
	}

	/**
	 * An id without an entry gives an entry whose parts are all null.
	 */
	public FieldMeta fieldMeta(String fieldId) {
		Map<String, Object> meta = fieldMeta.getOrDefault(fieldId, Map.of());
		return new FieldMeta((String) meta.get("table-name"), (String) meta.get("field-name"), meta.get("type"));
	}

	public record FieldMeta(String tableName, String fieldName, Object type) {
	}
}
