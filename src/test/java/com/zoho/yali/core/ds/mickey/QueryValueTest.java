/*
 * Checks the converters that build SelectQuery and UnionQuery objects from the two resource
 * configs, by their SQL text. It also checks that the supplier and
 * Config2QueryUtil.getDeepClonedUQ return copies that share no objects with the configured query.
 */
package com.zoho.yali.core.ds.mickey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.UnionQuery;
import com.zoho.yali.core.ds.mickey.config.SelectQueryConfig;

import java.io.IOException;
import java.util.Map;

import org.junit.jupiter.api.Test;

class QueryValueTest {

	/**
	 * The same config that Config2QueryUtilTest reads as JSON, here printed as SQL.
	 */
	private static final String SELECT_SQL = "SELECT d.NAME AS department, SUM(e.SALARY) AS total_salary, CONCAT(d.NAME, ' in ', l.CITY) AS label,"
			+ " (d.BUDGET * 0.1) AS reserve, CASE WHEN d.BUDGET > 100000 THEN 'large' WHEN d.IS_CORE THEN d.NAME ELSE 'small' END AS size,"
			+ " (SELECT COUNT(p.ID) FROM PROJECT p) AS projects FROM EMPLOYEE e INNER JOIN DEPARTMENT d ON e.DEPT_ID = d.ID"
			+ " LEFT JOIN (SELECT LOCATION.ID, LOCATION.CITY FROM LOCATION) l ON d.LOCATION_ID = l.ID"
			+ " WHERE ((UPPER(e.NAME) LIKE 'A%' AND e.SALARY BETWEEN 1000 AND 5000) OR NOT (d.NAME IN ('HR', 'Sales')))"
			+ " GROUP BY d.NAME ASC HAVING SUM(e.SALARY) > 10000 ORDER BY UPPER(d.NAME) DESC NULLS FIRST LIMIT 10 OFFSET 20";

	/**
	 * The nested UNION ALL of EMPLOYEE and CONTRACTOR forms the left side; MANAGER is joined to it
	 * by a plain UNION.
	 */
	private static final String UNION_SQL = "((SELECT e.NAME FROM EMPLOYEE e) UNION ALL (SELECT c.NAME FROM CONTRACTOR c)) UNION (SELECT m.NAME FROM MANAGER m)";

	@Test
	void selectConfigConvertsToSelectQuery() throws IOException {
		assertEquals(SELECT_SQL, new SelectQueryValueConverter().convert(Example.config("select-config.json")).selectQuery().toString());
	}

	@Test
	void unionConfigConvertsToUnionQuery() throws IOException {
		assertEquals(UNION_SQL, new UnionQueryValueConverter().convert(Example.config("union-config.json")).unionQuery().toString());
	}

	@Test
	void supplierHandsOutDeepCopies() throws IOException {
		SelectQueryConfig configured = new SelectQueryValueConverter().convert(Example.config("select-config.json"));
		SelectQuery copy = new SelectQueryValueSupplier().getValue(configured, Map.of()).selectQuery();

		assertNotSame(configured.selectQuery(), copy);
		// A different first column shows the copy is deep, not only a new top-level query.
		assertNotSame(configured.selectQuery().getSelectColumns().get(0), copy.getSelectColumns().get(0));
		assertEquals(SELECT_SQL, copy.toString());
		// A null config gives back the shared SelectQueryConfig.NULL itself.
		assertSame(SelectQueryConfig.NULL, new SelectQueryValueSupplier().getValue(null, Map.of()));
	}

	@Test
	void unionDeepCloneCopiesBothSidesAndKeepsItsSettings() throws IOException {
		UnionQuery union = new UnionQueryValueConverter().convert(Example.config("union-config.json")).unionQuery();
		// Range and sort are set on the original before cloning, so the clone's text must carry
		// them too.
		union.setRange(new Range(0, 5));
		union.addSortColumn(new SortColumn(Column.getColumn("e", "NAME"), true, true, null));

		UnionQuery clone = Config2QueryUtil.getDeepClonedUQ(union);

		assertNotSame(union, clone);
		// The innermost left query must differ as well, so the clone reaches into nested unions.
		assertNotSame(((UnionQuery) union.getLeftQuery()).getLeftQuery(), ((UnionQuery) clone.getLeftQuery()).getLeftQuery());
		assertNotSame(union.getRightQuery(), clone.getRightQuery());
		// Range(0, 5) prints as LIMIT 5 OFFSET 0, so its first argument is the start row and its
		// second the count.
		assertEquals(UNION_SQL + " ORDER BY e.NAME ASC LIMIT 5 OFFSET 0", clone.toString());
	}
}
