// Stand-in for the query objects of the module AdvPersWithRecords: a function called with arguments.
package com.adventnet.ds.query;

import java.util.List;
import java.util.stream.Collectors;

class FunctionColumn extends Column {

	private final String functionName;
	private final List<Object> arguments;

	FunctionColumn(String functionName, List<Object> arguments) {
		this.functionName = functionName;
		this.arguments = arguments;
	}

	@Override
	public String toString() {
		return arguments.stream().map(argument -> Sql.text(argument, false)).collect(Collectors.joining(", ", functionName + "(", ")"));
	}
}
