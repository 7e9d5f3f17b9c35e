/*
 * Converts a Condition tree into a Criteria by walking it recursively and resolving each leaf's
 * field to a Column. It then maps the comparator name to a comparator id through
 * TypeOperatorToMickeyOperator or MickeyOperators. For SQL criteria, date, time and timestamp
 * columns are compared against a cast function built from the condition value, once
 * FunctionPatternDefinitionVerifier confirms the pattern is defined. It also hands out connections
 * with auto-commit turned off.
 */
package com.zoho.yali.core.ds.mickey;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.db.persistence.metadata.ColumnDefinition;
import com.adventnet.db.persistence.metadata.MetaDataException;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Table;
import com.zoho.yali.config.base.exception.MissingConfigurationException;
import com.zoho.yali.config.defs.SingleDsConfig;
import com.zoho.yali.core.ds.twodimensional.Condition;
import com.zoho.yali.core.ds.twodimensional.SingleDS2DContext;
import com.zoho.yali.core.types.KnownTypeOperators;

import java.io.IOException;
import java.sql.Connection;
import java.sql.JDBCType;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.logging.Logger;

public class MickeyUtil {
	
	private static final Logger OUT = Logger.getLogger(MickeyUtil.class.getName());
	
	/**
	 * Callers own the returned connection and must commit and close it, since auto-commit is off.
	 * If the auto-commit check or change fails, the connection is closed before rethrowing.
	 */
	public static Connection getConnection() throws SQLException {
		Connection connection = RelationalAPI.getInstance().getConnection();
		try {
			if (connection.getAutoCommit()) {
		        connection.setAutoCommit(false);
		    }
			return connection;
		} catch(SQLException se) {
			connection.close();
			throw se;
		}
	}
	
	public static Criteria getCriteriaFromCondition(Condition cond, SingleDS2DContext dsContext, List<Column> selectColumnList,
			List<Table> queryTables) {
		
		return getCriteria(cond, dsContext, selectColumnList, queryTables, false);
	}

	public static Criteria getCriteriaFromConditionForSQL(Condition cond,  SingleDS2DContext dsContext, List<Column> selectColumnList,
			List<Table> queryTables)
	{
		return getCriteria(cond, dsContext, selectColumnList, queryTables, true);
	}
	/**
	 * A node with no left child is a leaf comparison on one field. Otherwise both children are
	 * built first and then joined, and negation is applied last, so it covers the whole combined
	 * subtree.
	 */
	private static Criteria getCriteria(Condition cond, SingleDS2DContext dsContext, List<Column> selectColumnList,
			List<Table> queryTables,boolean isSQL)
	{
		Condition<?> left = cond.getLeft();
		Condition<?> right = cond.getRight();
		Criteria criteria;
		if (left == null)
		{
			String columnIdentifier = cond.getFieldName();
			Column col = getColumn(columnIdentifier, dsContext, selectColumnList, queryTables);
			criteria = constructCriteria(col, cond, isSQL);
		} else
		{
			Criteria leftCriteria = getCriteria(left, dsContext, selectColumnList,queryTables,isSQL);
			Criteria rightCriteria = getCriteria(right, dsContext, selectColumnList, queryTables,isSQL);
			// Any operator other than AND is joined as OR.
			boolean andOperator = cond.getOperator() == Condition.Operator.AND;
			criteria = andOperator ? leftCriteria.and(rightCriteria) : leftCriteria.or(rightCriteria);
		}
		return cond.isNegated() ? criteria.negate() : criteria;
	}

	/**
	 * Only the SQL path checks for casting, and only for DATE, TIME and TIMESTAMP columns. Any
	 * other type, or a null value, keeps the raw condition value.
	 */
	private static Criteria constructCriteria(Column col, Condition<?> condition, boolean isSQL) {
		Column columnWithCasting = null;
		if (isSQL) {
			// A column found by select alias or field-meta has no definition; its own type is read.
			int colDataType = col.getDefinition() != null ? col.getDefinition().getSQLType() : col.getType();
			columnWithCasting = checkAndGetColumnWithCasting(colDataType, condition.getValue());
		}
		String comparator = condition.getComparatorName();
		// Empty and not-empty become equality and inequality against null. These must return here,
		// because getQueryConstant rejects both operators.
		if(KnownTypeOperators.IS_EMPTY.name().equals(comparator)) {
			return new Criteria(col, null, MickeyOperators.EQUAL.getOperatorId());
		} else if(KnownTypeOperators.IS_NOT_EMPTY.name().equals(comparator)) {
			return new Criteria(col, null, MickeyOperators.NOT_EQUAL.getOperatorId());
		}
		return new Criteria(col,
			columnWithCasting == null ? condition.getValue() : columnWithCasting,
			MickeyUtil.getQueryConstant(condition.getComparatorName()),
			condition.isCaseSensitive());
	}
	/**
	 * The KnownTypeOperators constant name is tried first and the MickeyOperators name second. For
	 * example, "IS_AFTER" resolves through the mapping table to 5, the GREATER_THAN id, and
	 * "BEGIN_WITH" can still reach 20 through the second lookup.
	 */
	private static int getQueryConstant(String comparatorName) {
		KnownTypeOperators typeOperator;
		try {
			typeOperator = KnownTypeOperators.valueOf(comparatorName);
		}
		catch(IllegalArgumentException opNotFound)
		{
			return getQueryConstantForName(comparatorName);
		}
		TypeOperatorToMickeyOperator typeOpToMickeyOp = TypeOperatorToMickeyOperator.findInstance(typeOperator);
		// Integer.MIN_VALUE marks an operator with no comparator id.
		if (typeOpToMickeyOp == null || typeOpToMickeyOp.getMickeyOperator() == Integer.MIN_VALUE)
		{
			throw new IllegalArgumentException("Cannot construct Criteria. Unknown type operator: " + comparatorName);
		}
		return typeOpToMickeyOp.getMickeyOperator();
	}

	private static int getQueryConstantForName(String queryConstantName) {
		MickeyOperators mickeyOp = MickeyOperators.findInstance(queryConstantName);
		if (mickeyOp != null) {
			return mickeyOp.getOperatorId();
		}
		throw new IllegalArgumentException("Cannot construct Criteria. Unknown mickey comparator: " + queryConstantName);
	}
	
	/**
	 * Lookup order: an exact select-column alias, then the first query table whose metadata holds
	 * the column, then field-meta table-name and field-name. The first match wins, and failure
	 * throws IllegalArgumentException.
	 */
	public static Column getColumn(String columnIdentifier, SingleDS2DContext dsContext, List<Column> selectColumnList,
			List<Table> queryTables) {
		Column col = selectColumnList.stream().filter(column -> column.getColumnAlias().equals(columnIdentifier))
				.findFirst().orElse(null);
		if (col == null)
		{
			col = identifyColumnFromQueryTables(columnIdentifier, queryTables);
			if(col == null)
			{
				SingleDsConfig dsConfig = dsContext.dsConfig();
				// Field-meta is consulted only when at least one field-meta entry is configured.
				// Otherwise col stays null and the check below throws.
				if (!dsConfig.fieldMeta().keySet().isEmpty()) {
					String tableName = dsConfig.fieldMeta(columnIdentifier).tableName();
					String fieldName = dsConfig.fieldMeta(columnIdentifier).fieldName();
					if (tableName == null || fieldName == null) {
						throw new MissingConfigurationException(
								"Either the \"table-name\" or the \"field-name\" configuration"
										+ "is missing for the given column identifier: [ \"" + columnIdentifier + "\" ]");
					}
					col = Column.getColumn(tableName, fieldName);
					String type = dsConfig.fieldMeta(columnIdentifier).type() != null
							? dsConfig.fieldMeta(columnIdentifier).type().toString()
							: null;
					// The configured type, when given, sets both the numeric type and the type name,
					// which MickeyContext.getFieldType reads back.
					if (type != null) {
						col.setType(JDBCType.valueOf(type).getVendorTypeNumber());
					}
					col.setDataType(type);
				}
				if (col == null) {
					throw new IllegalArgumentException(
							"Unable to construct Mickey.Column object for the given column: [ " + columnIdentifier +" ]");
				}
			}
		}
		return col;
	}
	/**
	 * Tables are checked in list order, and the returned column is qualified by the table's alias
	 * rather than its name.
	 */
	private static Column identifyColumnFromQueryTables(String colName,List<Table> queryTables) {
		for(Table table : queryTables)
		{
			ColumnDefinition columnDefinition = getColumnDef(table.getTableName(), colName);
			if(columnDefinition != null)
			{
				Column col =  Column.getColumn(table.getTableAlias(), columnDefinition.getColumnName());
				col.setDefinition(columnDefinition);
				return col;
			}
		}
		return null;
	}
	/**
	 * Returns null for an unknown table, an unknown column or a metadata error. Each case is
	 * logged at a fine level rather than thrown.
	 */
	private static  ColumnDefinition getColumnDef(String tableName, String columnName){
		try {
			TableDefinition tableDefinition = MetaDataUtil.getTableDefinitionByName(tableName);
			if(tableDefinition == null){
				return null;
			}
			ColumnDefinition columnDefinition = tableDefinition.getColumnDefinitionByName(columnName);
			if(columnDefinition == null){
				OUT.finer("Could not find definition for column: "+columnName+" in table: "+tableName);
				return null;
			}
			return columnDefinition;
		}catch (MetaDataException e){
			OUT.fine("Could not get table definition for table: "+tableName+" Context: column name: "+columnName);
		}
		return null;
	}
	/**
	 * The switch key is a java.sql.Types code, for example Types.DATE, which is 91. It selects the
	 * cast pattern and the type that is set on the function column.
	 */
	private static Column checkAndGetColumnWithCasting(int colDataType, Object value)
	{
		switch (colDataType)
		{
			case Types.DATE:
				return getColumnWithCasting(FunctionPatternConstants.CAST_AS_DATE, Types.DATE, value);
			case Types.TIME:
				return getColumnWithCasting(FunctionPatternConstants.CAST_AS_TIME, Types.TIME, value);
			case Types.TIMESTAMP:
				return getColumnWithCasting(FunctionPatternConstants.CAST_AS_TIMESTAMP, Types.TIMESTAMP, value);
			default:
				return null;

		}

	}

	/**
	 * Throws MickeyDSException when the pattern is undefined, even if the value is null. A null
	 * value returns null, so constructCriteria falls back to the raw value. An IOException from
	 * loading the pattern files is wrapped with code MICKEYDS002.
	 */
	private static Column getColumnWithCasting(String functionPatternName,int type,  Object condValue) {
		Column column = null;
		try {
			if(!FunctionPatternDefinitionVerifier.isFunctionPatternDefined(functionPatternName)) {
				throw new MickeyDSException(MickeyDSErrorCode.FUNCTION_PATTERN_UNDEFINED_EXCEPTION.getCode(),
						String.format(MickeyDSErrorCode.FUNCTION_PATTERN_UNDEFINED_EXCEPTION.getMessage(), functionPatternName));
			}
			if (condValue != null) {
				column = Column.createFunction(functionPatternName, new Object[]{condValue.toString()});
				column.setType(type);
			}
			return column;
		} catch (IOException e) {
			throw new MickeyDSException(MickeyDSErrorCode.FUNCTION_PATTERN_IOEXCEPTION.getCode(),
					String.format(MickeyDSErrorCode.FUNCTION_PATTERN_IOEXCEPTION.getMessage(), functionPatternName), e);
		}
	}

}
