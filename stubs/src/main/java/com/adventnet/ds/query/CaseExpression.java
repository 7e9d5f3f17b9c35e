// Stand-in for the query objects of the module AdvPersWithRecords: a CASE expression. With criteria
// it tests each criteria; without, it compares its own column with each expression.
package com.adventnet.ds.query;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class CaseExpression extends Column {

	private final boolean withCriteria;
	private final List<Object> expressions = new ArrayList<>();
	private final List<Object> values = new ArrayList<>();
	private final Object elseValue;

	CaseExpression(JSONObject json) {
		withCriteria = json.getBoolean("withCriteria");
		for (Object when : json.getJSONArray("when")) {
			expressions.add(Sql.value(((JSONObject) when).get("expr")));
			values.add(Sql.value(((JSONObject) when).get("value")));
		}
		elseValue = Sql.value(json.opt("elseVal"));
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(withCriteria ? "CASE" : "CASE " + super.toString());
		for (int i = 0; i < expressions.size(); i++) {
			text.append(" WHEN ").append(Sql.text(expressions.get(i), false)).append(" THEN ").append(Sql.text(values.get(i), false));
		}
		return text.append(elseValue == null ? "" : " ELSE " + Sql.text(elseValue, false)).append(" END").toString();
	}
}
