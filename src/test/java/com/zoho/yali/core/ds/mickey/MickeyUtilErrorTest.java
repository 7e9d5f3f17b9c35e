/*
 * Checks that MickeyUtil and the context refuse bad input. The cases are an unknown comparator, a
 * field found nowhere, a cast pattern the database does not define, and a field with no known
 * type. Each context is built over the converted select query with a null connection. One context
 * has no field-meta; the other has a DATE entry for 'started'.
 */
package com.zoho.yali.core.ds.mickey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.ds.query.SelectQuery;
import com.zoho.yali.config.base.exception.MissingConfigurationException;
import com.zoho.yali.config.defs.SingleDsConfig;
import com.zoho.yali.core.ds.twodimensional.Condition;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs in a JVM of its own (see pom.xml), where the database names no function pattern files.
 */
class MickeyUtilErrorTest {

	private static SelectQuery selectQuery;

	@BeforeAll
	static void listNoFunctionPatternFiles() throws Exception {
		// Set before anything reads the function patterns; "undefined" names no pattern files, so
		// no CAST_AS_ pattern exists in this JVM.
		System.setProperty("DBName", "undefined");
		selectQuery = new SelectQueryValueConverter().convert(Example.config("select-config.json")).selectQuery();
	}

	@Test
	void unknownComparatorMissingFieldUndefinedCastAndUntypedFieldAreRefused() {
		Example.QueryContext withoutFieldMeta = new Example.QueryContext(new SingleDsConfig(Map.of()), null, selectQuery);
		Example.QueryContext withFieldMeta = new Example.QueryContext(new SingleDsConfig(Map.of(
				"started", Map.of("table-name", "s", "field-name", "STARTED_ON", "type", "DATE"))), null, selectQuery);

		assertThrows(IllegalArgumentException.class, () -> criteria(new Condition<>("department", "AROUND", "HR", true), withoutFieldMeta));
		// The same unknown field gives IllegalArgumentException without field-meta but
		// MissingConfigurationException once field-meta exists, as the next line shows.
		assertThrows(IllegalArgumentException.class, () -> criteria(new Condition<>("nowhere", "IS_EQUAL", 1, true), withoutFieldMeta));
		assertThrows(MissingConfigurationException.class, () -> criteria(new Condition<>("nowhere", "IS_EQUAL", 1, true), withFieldMeta));

		// 'started' is DATE in field-meta, so the SQL form looks for CAST_AS_DATE, which no file
		// defines here, and fails with MICKEYDS001.
		MickeyDSException undefinedCast = assertThrows(MickeyDSException.class, () -> MickeyUtil.getCriteriaFromConditionForSQL(
				new Condition<>("started", "IS_EMPTY", null, true), withFieldMeta, selectQuery.getSelectColumns(), List.of()));
		assertEquals("MICKEYDS001", undefinedCast.getErrorCode());
		assertTrue(undefinedCast.getMessage().contains("'CAST_AS_DATE' is not defined"));

		// 'size' is the alias of the CASE column, whose type is not known. The message points the
		// user to field-meta.
		NullPointerException untyped = assertThrows(NullPointerException.class, () -> withoutFieldMeta.getFieldType(null, "size"));
		assertTrue(untyped.getMessage().contains("set the data type in configuration via \"field-meta\""));
	}

	private static void criteria(Condition<?> condition, Example.QueryContext context) {
		MickeyUtil.getCriteriaFromCondition(condition, context, context.selectColumns(), List.of());
	}
}
