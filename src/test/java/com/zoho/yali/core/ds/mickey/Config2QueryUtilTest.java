/*
 * Checks that Config2QueryUtil.getJSONQueryFromConfig turns a config map into the query JSON. The
 * config uses hyphenated keys such as 'select-columns' and 'logical-representation'; the query
 * JSON uses camelCase keys and numeric codes. The two resource configs are read through
 * Example.config. The small inline configs come from config(keys), which always supplies table T
 * with alias t and an empty select list, so each test adds only the keys it is about.
 * criteriaShape and shape reduce the resulting criteria JSON to a bracketed string of ids, so each
 * parse of a logical representation is asserted in one line.
 */
package com.zoho.yali.core.ds.mickey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class Config2QueryUtilTest {

	@Test
	void selectConfigConvertsToQueryJson() throws IOException {
		JSONObject query = Config2QueryUtil.getJSONQueryFromConfig(Example.config("select-config.json"));

		assertEquals("selectQuery", query.getString("query_type"));
		// Name and alias are joined so one assertion covers both.
		assertEquals("EMPLOYEE e", query.getJSONObject("table").getString("tableName") + " " + query.getJSONObject("table").getString("tableAlias"));
		JSONArray columns = query.getJSONArray("selectColumns");
		// The six select columns in config order, one of each kind the converter emits.
		assertEquals(List.of("column", "column", "function", "operation", "case_expression", "derived_column"),
				IntStream.range(0, columns.length()).mapToObj(i -> columns.getJSONObject(i).getString("column_type")).collect(Collectors.toList()));
		assertEquals("department", columns.getJSONObject(0).getString("columnAlias"));
		// Function 5 is SUM in AggregateColumn's numbering, matching SUM(e.SALARY) in
		// QueryValueTest's SELECT_SQL.
		assertEquals(5, columns.getJSONObject(1).getInt("function"));
		assertEquals("SALARY", columns.getJSONObject(1).getJSONObject("function_column").getString("columnName"));
		// Index 2 is the third argument, as in CONCAT(d.NAME, ' in ', l.CITY).
		assertEquals("CITY", columns.getJSONObject(2).getJSONArray("arguments").getJSONObject(2).getString("columnName"));
		assertEquals("MULTIPLY", columns.getJSONObject(3).getString("operationType"));
		JSONObject caseExpression = columns.getJSONObject(4);
		assertTrue(caseExpression.getBoolean("withCriteria"));
		JSONArray when = caseExpression.getJSONArray("when");
		// Comparator 5 prints as " > " in Criteria's table, which gives WHEN d.BUDGET > 100000.
		assertEquals(5, when.getJSONObject(0).getJSONObject("expr").getJSONObject("criterion").getInt("comparator"));
		// The second WHEN holds a bare column (d.IS_CORE) as its expression, not a criterion.
		assertEquals("IS_CORE", when.getJSONObject(1).getJSONObject("expr").getString("columnName"));
		assertEquals("small", caseExpression.getString("elseVal"));
		assertEquals("PROJECT", columns.getJSONObject(5).getJSONObject("subQuery").getJSONObject("table").getString("tableName"));

		JSONObject innerJoin = query.getJSONArray("join").getJSONObject(0);
		// In SELECT_SQL the first join is the INNER JOIN, so joinType 2 is inner and the 1 below
		// is left.
		assertEquals(2, innerJoin.getInt("joinType"));
		// The two arrays print as compact JSON, so one assertion shows one column on each side:
		// e.DEPT_ID = d.ID.
		assertEquals("[\"DEPT_ID\"] [\"ID\"]", innerJoin.getJSONArray("baseTableColumns") + " " + innerJoin.getJSONArray("referencedTableColumns"));
		JSONObject leftJoin = query.getJSONArray("join").getJSONObject(1);
		assertEquals(1, leftJoin.getInt("joinType"));
		// The left join's other side is the subselect over LOCATION, not a plain table.
		assertEquals("derivedTable", leftJoin.getJSONObject("referencedTable").getString("tabletype"));
		// The criterion's value is itself a column, so the join compares d.LOCATION_ID with l.ID.
		assertEquals("ID", leftJoin.getJSONObject("criteria").getJSONObject("criterion").getJSONObject("value").getString("columnName"));

		// Ids 1 and 2 are the starts-with and BETWEEN on e; id 12 is the negated IN on d.NAME.
		assertEquals("((1 AND 2) OR !12)", shape(query.getJSONObject("criteria")));
		JSONObject startsWith = query.getJSONObject("criteria").getJSONObject("leftCriteria").getJSONObject("leftCriteria").getJSONObject("criterion");
		// Comparator 10 is starts-with, a LIKE with a trailing %. caseSensitive false makes it
		// UPPER(e.NAME) LIKE 'A%'.
		assertEquals(10, startsWith.getInt("comparator"));
		assertFalse(startsWith.getBoolean("caseSensitive"));
		JSONObject groupBy = query.getJSONObject("groupByClause");
		assertTrue(groupBy.getJSONArray("columns").getJSONObject(0).getBoolean("isAscending"));
		assertEquals(5, groupBy.getJSONObject("havingCriteria").getJSONObject("criterion").getJSONObject("column").getInt("function"));
		JSONObject sortColumn = query.getJSONArray("sortColumns").getJSONObject(0);
		// The three flags are joined so one assertion matches DESC NULLS FIRST on a
		// case-insensitive column.
		assertEquals("false false true", sortColumn.getBoolean("isAscending") + " " + sortColumn.getBoolean("isCaseSensitive") + " " + sortColumn.getBoolean("isNullsFirst"));
		// Count 10 from row 20 appears in SELECT_SQL as LIMIT 10 OFFSET 20.
		assertEquals("10 20", query.getJSONObject("range").getInt("count") + " " + query.getJSONObject("range").getInt("from"));
	}

	@Test
	void unionConfigConvertsToQueryJson() throws IOException {
		JSONObject union = Config2QueryUtil.getJSONQueryFromConfig(Example.config("union-config.json"));

		assertEquals("unionQuery", union.getString("query_type"));
		// retainDuplicateRows false is the outer plain UNION; the nested union below keeps
		// duplicates, which is UNION ALL.
		assertFalse(union.getBoolean("retainDuplicateRows"));
		JSONObject nestedUnion = union.getJSONObject("leftQuery");
		assertEquals("unionQuery", nestedUnion.getString("query_type"));
		assertTrue(nestedUnion.getBoolean("retainDuplicateRows"));
		assertEquals("CONTRACTOR", nestedUnion.getJSONObject("rightQuery").getJSONObject("table").getString("tableName"));
		assertEquals("MANAGER", union.getJSONObject("rightQuery").getJSONObject("table").getString("tableName"));
	}

	@Test
	void logicalRepresentationNestsBracketsAndNegations() {
		assertEquals("!1", criteriaShape("!1"));
		assertEquals("(!1 AND (2 OR 12))", criteriaShape("!1 & (2 | 12)"));
		assertEquals("(!(1 OR 2) AND ((3 AND 4) OR 12))", criteriaShape("!(1|2)&((3&4)|12)"));
		assertEquals("((1 OR 2) AND (3 OR (4 AND 12)))", criteriaShape("(1|2)&(3|(4&12))"));
		assertEquals("(1 AND !(2 OR !3))", criteriaShape("1&!(2|!3)"));
		assertEquals("!1", criteriaShape("!(1)"));
		assertEquals("1", criteriaShape("!(!1)"));
	}

	@Test
	void unknownNamesAndMissingTableAreRefused() {
		// One column serves every refused config, so only the named value differs.
		String column = "{'name': 'A', 'table-alias': 't'}";
		// Each of the next four configs names one value the converter does not know: comparator
		// 'around', join type 'outer', order 'up', function 'median'.
		assertThrows(IllegalArgumentException.class, () -> Config2QueryUtil.getJSONQueryFromConfig(config(
				"'criteria': {'relational-criteria': [{'id': 1, 'column': " + column + ", 'comparator': 'around', 'value': 1}], 'logical-representation': '1'}")));
		assertThrows(IllegalArgumentException.class, () -> Config2QueryUtil.getJSONQueryFromConfig(config(
				"'join': [{'join-type': 'outer', 'base-table': {'name': 'T', 'alias': 't'}, 'reference-table': {'name': 'U', 'alias': 'u'}, 'join-columns': []}]")));
		assertThrows(IllegalArgumentException.class, () -> Config2QueryUtil.getJSONQueryFromConfig(config(
				"'sort-columns': [{'column': " + column + ", 'order': 'up'}]")));
		assertThrows(IllegalArgumentException.class, () -> Config2QueryUtil.getJSONQueryFromConfig(config(
				"'group-by-clause': {'columns': [{'column': {'name': 'A', 'table-alias': 't', 'function': 'median', 'column': " + column + "}, 'case-sensitive': true}]}")));
		// A config with no 'table' key fails with a JSONException rather than an
		// IllegalArgumentException.
		assertThrows(JSONException.class, () -> Config2QueryUtil.getJSONQueryFromConfig(new JSONObject("{'select-columns': []}").toMap()));
	}

	/**
	 * A select config of table T, alias t, with the given keys.
	 */
	private static Map<String, Object> config(String keys) {
		// org.json accepts the single-quoted text; toMap turns it into the nested maps and lists
		// that the converter takes.
		return new JSONObject("{'table': {'name': 'T', 'alias': 't'}, 'select-columns': [], " + keys + "}").toMap();
	}

	private static String criteriaShape(String logicalRepresentation) {
		// Every id gets the same equality, so only the tree shape varies. The ids 1, 2, 3, 4 and
		// 12 cover every id the tested representations use.
		String criteria = IntStream.of(1, 2, 3, 4, 12)
				.mapToObj(id -> "{'id': " + id + ", 'column': {'name': 'A', 'table-alias': 't'}, 'comparator': 'equal', 'value': 1}")
				.collect(Collectors.joining(", "));
		return shape(Config2QueryUtil.getJSONQueryFromConfig(config(
				"'criteria': {'relational-criteria': [" + criteria + "], 'logical-representation': '" + logicalRepresentation + "'}")).getJSONObject("criteria"));
	}

	/**
	 * The criteria JSON as its ids, operators and negations, e.g. "(!1 AND 2)".
	 */
	private static String shape(JSONObject criteria) {
		// A leaf prints its id; an inner node prints both children recursively inside brackets.
		String shape = criteria.has("criterion") ? String.valueOf(criteria.getJSONObject("criterion").getInt("id"))
				: "(" + shape(criteria.getJSONObject("leftCriteria")) + " " + criteria.getString("operator") + " " + shape(criteria.getJSONObject("rightCriteria")) + ")";
		// optBoolean gives false where "negated" is absent, so only negated nodes get the "!".
		return criteria.optBoolean("negated") ? "!" + shape : shape;
	}
}
