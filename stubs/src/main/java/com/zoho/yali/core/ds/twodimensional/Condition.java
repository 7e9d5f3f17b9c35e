// Stand-in for the module com.zoho.yali.core.ds.twodimensional: a filter condition, either a leaf
// that compares one field or a node that joins two conditions with AND or OR.
package com.zoho.yali.core.ds.twodimensional;

public class Condition<T> {

	public enum Operator { AND, OR }

	private final String fieldName;
	private final String comparatorName;
	private final T value;
	private final boolean caseSensitive;
	private final Condition<?> left;
	private final Operator operator;
	private final Condition<?> right;
	private boolean negated;

	public Condition(String fieldName, String comparatorName, T value, boolean caseSensitive) {
		this(fieldName, comparatorName, value, caseSensitive, null, null, null);
	}

	public Condition(Condition<?> left, Operator operator, Condition<?> right) {
		this(null, null, null, false, left, operator, right);
	}

	private Condition(String fieldName, String comparatorName, T value, boolean caseSensitive, Condition<?> left,
			Operator operator, Condition<?> right) {
		this.fieldName = fieldName;
		this.comparatorName = comparatorName;
		this.value = value;
		this.caseSensitive = caseSensitive;
		this.left = left;
		this.operator = operator;
		this.right = right;
	}

	public Condition<T> negate() {
		negated = !negated;
		return this;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getComparatorName() {
		return comparatorName;
	}

	public T getValue() {
		return value;
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	public Condition<?> getLeft() {
		return left;
	}

	public Operator getOperator() {
		return operator;
	}

	public Condition<?> getRight() {
		return right;
	}

	public boolean isNegated() {
		return negated;
	}
}
