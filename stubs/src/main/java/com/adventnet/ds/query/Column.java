// Stand-in for the query objects of the module AdvPersWithRecords: a column of a table; the other
// kinds of column extend it.
package com.adventnet.ds.query;

import com.adventnet.db.persistence.metadata.ColumnDefinition;
import com.adventnet.ds.query.util.QueryUtil;

import java.io.Serializable;
import java.sql.Types;
import java.util.Arrays;

import org.json.JSONObject;

public class Column implements Serializable {

	private String tableAlias;
	private String columnName;
	private String columnAlias;
	private int columnIndex = -1;
	private int type = Types.OTHER;
	private String dataType;
	private ColumnDefinition definition;

	public static Column getColumn(String tableAlias, String columnName) {
		Column column = new Column();
		column.tableAlias = tableAlias;
		column.columnName = columnName;
		return column;
	}

	public static Column createFunction(String functionName, Object[] arguments) {
		return new FunctionColumn(functionName, Arrays.asList(arguments));
	}

	/**
	 * The kind comes from "column_type"; an aggregate is a "column" that has a "function".
	 */
	static Column read(JSONObject json) {
		Column column = switch (json.getString("column_type")) {
			case "function" -> new FunctionColumn(json.getString("functionName"), Sql.values(json.getJSONArray("arguments")));
			case "operation" -> new Operation(Operation.operationType.valueOf(json.getString("operationType")),
					Sql.value(json.get("lhsArg")), Sql.value(json.get("rhsArg")));
			case "case_expression" -> new CaseExpression(json);
			case "derived_column" -> new DerivedColumn(QueryUtil.jsonToQuery(json.getJSONObject("subQuery")));
			default -> json.has("function") ? new AggregateColumn(json.getInt("function"), read(json.getJSONObject("function_column"))) : new Column();
		};
		column.tableAlias = json.getString("tableAlias");
		column.columnName = json.getString("columnName");
		column.columnAlias = json.optString("columnAlias", null);
		column.columnIndex = json.optInt("columnIndex", -1);
		column.type = json.optInt("type", Types.OTHER);
		column.dataType = json.optString("dataType", null);
		return column;
	}

	public String getColumnName() {
		return columnName;
	}

	/**
	 * The column name where no alias is set.
	 */
	public String getColumnAlias() {
		return columnAlias != null ? columnAlias : columnName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	/**
	 * Null until a definition is set.
	 */
	public ColumnDefinition getDefinition() {
		return definition;
	}

	/**
	 * The column takes its types from the definition.
	 */
	public void setDefinition(ColumnDefinition definition) {
		this.definition = definition;
		type = definition.getSQLType();
		dataType = definition.getDataType();
	}

	String selectText() {
		return columnAlias == null ? toString() : this + " AS " + columnAlias;
	}

	@Override
	public String toString() {
		return tableAlias + "." + columnName;
	}
}
