/*
 * Runs MickeyUtil and the context against the configured database. All tests share one connection
 * and one QueryContext over the converted select query; they are opened once and the connection is
 * closed after all tests. The field-meta covers three cases: 'started' has table, field and type,
 * 'budget' only a type, and 'opening' only table and field.
 */
package com.zoho.yali.core.ds.mickey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.ds.query.SelectQuery;
import com.zoho.yali.config.base.exception.MissingConfigurationException;
import com.zoho.yali.config.defs.SingleDsConfig;
import com.zoho.yali.core.ds.twodimensional.Condition;
import com.zoho.yali.core.view.ViewContext;

import java.sql.Connection;
import java.util.AbstractMap.SimpleEntry;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MickeyUtilTest {

	private static Connection connection;
	private static Example.QueryContext context;

	@BeforeAll
	static void createTableAndContext() throws Exception {
		// Static so that every test works over the same connection; closeConnection closes it once
		// after all tests.
		connection = MickeyUtil.getConnection();
		Example.createDepartmentTable(connection);
		SelectQuery selectQuery = new SelectQueryValueConverter().convert(Example.config("select-config.json")).selectQuery();
		SingleDsConfig dsConfig = new SingleDsConfig(Map.of(
				"started", Map.of("table-name", "s", "field-name", "STARTED_ON", "type", "DATE"),
				"budget", Map.of("type", "DOUBLE"),
				"opening", Map.of("table-name", "d", "field-name", "OPENS")));
		context = new Example.QueryContext(dsConfig, connection, selectQuery);
	}

	@AfterAll
	static void closeConnection() throws Exception {
		connection.close();
	}

	@Test
	void conditionTreeBecomesCriteria() {
		Condition<?> condition = new Condition<>(
				new Condition<>(new Condition<>("department", "IS_EQUAL", "HR", false), Condition.Operator.AND,
						new Condition<>("name", "BEGIN_WITH", "Sa", true).negate()),
				Condition.Operator.OR,
				new Condition<>(new Condition<>("started", "IS_EMPTY", null, true), Condition.Operator.AND,
						new Condition<>("ID", "NOT_IN", new Object[] {1, 2}, true)).negate());

		// department becomes d.NAME through its alias. Case-insensitive puts UPPER on the column,
		// BEGIN_WITH becomes LIKE 'Sa%', and the null IS_EMPTY becomes IS NULL. Negating the
		// bracketed AND gives the doubled brackets of NOT ((...)).
		assertEquals("((UPPER(d.NAME) = 'HR' AND NOT (d.NAME LIKE 'Sa%')) OR NOT ((s.STARTED_ON IS NULL AND d.ID NOT IN (1, 2))))",
				criteria(condition));
		// 'budget' has only a type in field-meta, yet still resolves to d.BUDGET.
		assertEquals("d.BUDGET IS NOT NULL", criteria(new Condition<>("budget", "IS_NOT_EMPTY", null, true)));
		// The bare column name BUDGET is found in DEPARTMENT as d.BUDGET.
		assertEquals("d.BUDGET <= 5", criteria(new Condition<>("BUDGET", "LESS_EQUAL", 5, true)));
		// 'opening' maps to d.OPENS; outside the SQL form the time value stays a plain string,
		// with no cast.
		assertEquals("d.OPENS = '09:00:00'", criteria(new Condition<>("opening", "IS_EQUAL", "09:00:00", true)));
	}

	@Test
	void sqlCriteriaCastValuesOfDateAndTimeColumns() {
		Condition<?> condition = new Condition<>(
				new Condition<>(new Condition<>("FOUNDED", "IS_BEFORE", "2020-01-01", true), Condition.Operator.OR,
						new Condition<>("started", "IS_EQUAL", "2021-02-03", true)),
				Condition.Operator.AND,
				new Condition<>(new Condition<>("OPENS", "GREATER_EQUAL", "09:00:00", true), Condition.Operator.AND,
						new Condition<>(new Condition<>("UPDATED", "IS_AFTER", "2024-05-01 10:00:00", true), Condition.Operator.AND,
								new Condition<>("department", "IS_EQUAL", "HR", true))));

		// Each DATE, TIME or TIMESTAMP column wraps its value in CAST_AS_ plus its type. The
		// VARCHAR comparison on d.NAME is left as it is.
		assertEquals("((d.FOUNDED < CAST_AS_DATE('2020-01-01') OR s.STARTED_ON = CAST_AS_DATE('2021-02-03'))"
				+ " AND (d.OPENS >= CAST_AS_TIME('09:00:00') AND (d.UPDATED > CAST_AS_TIMESTAMP('2024-05-01 10:00:00') AND d.NAME = 'HR')))",
				MickeyUtil.getCriteriaFromConditionForSQL(condition, context, context.selectColumns(), context.selectTables()).toString());
	}

	@Test
	void functionPatternsAreReadFromTheDatabasesFiles() throws Exception {
		// The pattern text comes from the files that the configured database names.
		assertEquals("CAST(%s AS TIME)", FunctionPatternDefinitionVerifier.getFunctionPatterns().get("CAST_AS_TIME"));
		assertTrue(FunctionPatternDefinitionVerifier.isFunctionPatternDefined("CAST_AS_TIMESTAMP"));
	}

	@Test
	void fieldTypeComesFromFieldMetaThenFromTheColumn() {
		ViewContext view = new ViewContext();
		// Each entry pairs a type name with its java.sql.Types code (VARCHAR 12, TIMESTAMP 93,
		// DATE 91, DOUBLE 8).
		assertEquals(new SimpleEntry<>("VARCHAR", 12), context.getFieldType(view, "department"));
		// Lower-case 'updated' still finds the UPDATED column.
		assertEquals(new SimpleEntry<>("TIMESTAMP", 93), context.getFieldType(view, "updated"));
		assertEquals(new SimpleEntry<>("DATE", 91), context.getFieldType(view, "started"));
		// Field-meta's DOUBLE wins over the INT column type of BUDGET.
		assertEquals(new SimpleEntry<>("DOUBLE", 8), context.getFieldType(view, "budget"));
		assertThrows(MissingConfigurationException.class, () -> context.getFieldType(view, "nowhere"));
	}

	@Test
	void connectionIsToTheConfiguredDatabaseWithoutAutoCommit() throws Exception {
		try (Connection configured = MickeyUtil.getConnection()) {
			assertFalse(configured.getAutoCommit());
			// The URL the driver reports must be a prefix of the db.url setting.
			assertTrue(System.getProperty("db.url").startsWith(configured.getMetaData().getURL()));
		}
	}

	private static String criteria(Condition<?> condition) {
		return MickeyUtil.getCriteriaFromCondition(condition, context, context.selectColumns(), context.selectTables()).toString();
	}
}
