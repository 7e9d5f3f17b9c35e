/*
 * Besides main, this class serves as the test fixture. MickeyUtilTest and MickeyUtilErrorTest
 * reuse config, createDepartmentTable and QueryContext, so changing them changes those tests. main
 * shows the whole path: the config map becomes query JSON, then query objects, then a supplied
 * copy and a deep clone. Last, main uses a live connection to resolve field types and turn
 * Condition trees into Criteria.
 */
package com.zoho.yali.core.ds.mickey;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UnionQuery;
import com.zoho.yali.config.defs.SingleDsConfig;
import com.zoho.yali.core.ds.mickey.config.SelectQueryConfig;
import com.zoho.yali.core.ds.twodimensional.Condition;
import com.zoho.yali.core.view.ViewContext;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Converts the select config and the union config under src/test/resources and prints the query
 * JSON and the query objects; then, over a table in the configured database, prints field types
 * and the criteria of a condition tree.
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
		// Each getValue call hands out a copy, so printing or changing it leaves selectQueryConfig
		// untouched, as QueryValueTest checks.
		System.out.println("Supplied copy of the select query:\n" + new SelectQueryValueSupplier().getValue(selectQueryConfig, Map.of()).selectQuery());
		System.out.println("Deep-cloned union query:\n" + Config2QueryUtil.getDeepClonedUQ(unionQuery));

		// Closing at the end of the try releases the connection even when a lookup throws.
		try (Connection connection = MickeyUtil.getConnection()) {
			createDepartmentTable(connection);
			// Field-meta maps the field 'started' to column STARTED_ON of alias s with type
			// TIMESTAMP. Fields without an entry are typed from the select query or the table.
			SingleDsConfig dsConfig = new SingleDsConfig(Map.of("started", Map.of("table-name", "s", "field-name", "STARTED_ON", "type", "TIMESTAMP")));
			QueryContext context = new QueryContext(dsConfig, connection, selectQuery);
			// 'department' is a select-column alias, 'FOUNDED' a DEPARTMENT column outside the
			// select list, and 'started' a field-meta entry.
			for (String field : List.of("department", "FOUNDED", "started")) {
				System.out.println("Type of " + field + ": " + context.getFieldType(new ViewContext(), field));
			}
			// The tree is (department = HR, case-insensitive, AND NOT BUDGET < 1000) OR started is
			// empty. The fourth argument false is what gives UPPER(d.NAME) in MickeyUtilTest.
			Condition<?> condition = new Condition<>(
					new Condition<>(new Condition<>("department", "IS_EQUAL", "HR", false), Condition.Operator.AND,
							new Condition<>("BUDGET", "LESS_THAN", 1000, true).negate()),
					Condition.Operator.OR, new Condition<>("started", "IS_EMPTY", null, true));
			System.out.println("Criteria: " + MickeyUtil.getCriteriaFromCondition(condition, context, context.selectColumns(), context.selectTables()));
			Condition<?> dateCondition = new Condition<>("FOUNDED", "IS_AFTER", "2020-01-01", true);
			// The SQL form wraps the date value in CAST_AS_DATE, taken from the database's
			// function patterns.
			System.out.println("SQL criteria: " + MickeyUtil.getCriteriaFromConditionForSQL(dateCondition, context, context.selectColumns(), context.selectTables()));
		}
	}

	static void createDepartmentTable(Connection connection) throws SQLException {
		try (Statement statement = connection.createStatement()) {
			// IF NOT EXISTS lets main and each test run this again on the same database. The DATE,
			// TIME and TIMESTAMP columns feed the cast tests.
			statement.execute("CREATE TABLE IF NOT EXISTS DEPARTMENT (ID INT, NAME VARCHAR(50), BUDGET INT, FOUNDED DATE, OPENS TIME, UPDATED TIMESTAMP)");
		}
	}

	/**
	 * A context whose select columns and tables are those of a converted select query.
	 */
	static class QueryContext extends MickeyContext {

		private final SelectQuery selectQuery;

		/**
		 * MickeyUtilErrorTest passes a null connection here.
		 */
		QueryContext(SingleDsConfig dsConfig, Connection connection, SelectQuery selectQuery) {
			super(dsConfig, connection);
			this.selectQuery = selectQuery;
		}

		@Override
		public List<Column> selectColumns() {
			// Field names are resolved against these columns and tables, so the context follows
			// whatever query it is given.
			return selectQuery.getSelectColumns();
		}

		@Override
		public List<Table> selectTables() {
			return selectQuery.getTableList();
		}
	}

	static Map<String, Object> config(String name) throws IOException {
		// The leading slash resolves from the classpath root, i.e. src/test/resources. A missing
		// resource leaves in null, so readAllBytes throws a NullPointerException.
		try (InputStream in = Example.class.getResourceAsStream("/" + name)) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).toMap();
		}
	}
}
