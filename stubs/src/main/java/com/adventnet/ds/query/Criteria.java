// Stand-in for the query objects of the module AdvPersWithRecords: a comparison of a column with a
// value, or two criteria joined by AND or OR, either one negated.
package com.adventnet.ds.query;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class Criteria implements Serializable {

	/**
	 * By comparator number, 0 to 15; the numbers 20 to 23 compare as 10 to 13.
	 */
	private static final String[] OPERATORS = {" = ", " <> ", " LIKE ", " NOT LIKE ", " >= ", " > ", " <= ", " < ", " IN ", " NOT IN ",
			" LIKE ", " LIKE ", " LIKE ", " NOT LIKE ", " BETWEEN ", " NOT BETWEEN "};

	private final Column column;
	private final Object value;
	private final int comparator;
	private final boolean caseSensitive;
	private final Criteria leftCriteria;
	private final String operator;
	private final Criteria rightCriteria;
	private boolean negated;

	public Criteria(Column column, Object value, int comparator) {
		this(column, value, comparator, true);
	}

	public Criteria(Column column, Object value, int comparator, boolean caseSensitive) {
		this.column = column;
		this.value = value instanceof Object[] ? Arrays.asList((Object[]) value) : value;
		this.comparator = comparator;
		this.caseSensitive = caseSensitive;
		leftCriteria = rightCriteria = null;
		operator = null;
	}

	private Criteria(Criteria leftCriteria, String operator, Criteria rightCriteria) {
		column = null;
		value = null;
		comparator = 0;
		caseSensitive = true;
		this.leftCriteria = leftCriteria;
		this.operator = operator;
		this.rightCriteria = rightCriteria;
	}

	static Criteria read(JSONObject json) {
		Criteria criteria;
		if (json.has("criterion")) {
			JSONObject criterion = json.getJSONObject("criterion");
			criteria = new Criteria(Column.read(criterion.getJSONObject("column")), Sql.value(criterion.opt("value")),
					criterion.getInt("comparator"), criterion.optBoolean("caseSensitive", true));
		} else {
			Criteria left = read(json.getJSONObject("leftCriteria"));
			Criteria right = read(json.getJSONObject("rightCriteria"));
			criteria = json.getString("operator").equals("AND") ? left.and(right) : left.or(right);
		}
		return json.optBoolean("negated") ? criteria.negate() : criteria;
	}

	public Criteria and(Criteria criteria) {
		return new Criteria(this, "AND", criteria);
	}

	public Criteria or(Criteria criteria) {
		return new Criteria(this, "OR", criteria);
	}

	public Criteria negate() {
		negated = !negated;
		return this;
	}

	@Override
	public String toString() {
		String text = leftCriteria != null ? "(" + leftCriteria + " " + operator + " " + rightCriteria + ")" : comparisonText();
		return negated ? "NOT (" + text + ")" : text;
	}

	private String comparisonText() {
		int comparison = comparator >= 20 ? comparator - 10 : comparator;
		String columnText = Sql.text(column, !caseSensitive);
		if (value == null && comparison <= 1) {
			return columnText + (comparison == 0 ? " IS NULL" : " IS NOT NULL");
		}
		String valueText;
		if (comparison >= 14) {
			List<?> bounds = (List<?>) value;
			valueText = Sql.text(bounds.get(0), !caseSensitive) + " AND " + Sql.text(bounds.get(1), !caseSensitive);
		} else if (comparison >= 10) {
			// Starts with, ends with, contains and does not contain as LIKE patterns.
			valueText = Sql.text((comparison == 10 ? "" : "%") + value + (comparison == 11 ? "" : "%"), !caseSensitive);
		} else {
			valueText = Sql.text(value, !caseSensitive);
		}
		return columnText + OPERATORS[comparison] + valueText;
	}
}
