package com.zoho.yali.core.ds.mickey;

import com.adventnet.ds.query.Query;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.UnionQuery;
import com.adventnet.ds.query.UnionQueryImpl;
import com.adventnet.ds.query.util.QueryUtil;
import com.adventnet.persistence.PersistenceInitializer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a yali query config into the JSON read by QueryUtil.jsonToQuery by renaming hyphenated
 * keys to camelCase in place; nested objects are changed, not rebuilt.
 */
public class Config2QueryUtil {

    /**
     * True unless "CaseSensitiveInCriteria" is set to "false" in any letter case, so a missing
     * setting means case-sensitive. It is read once, when the class loads.
     */
    private static final boolean USER_DEFINED_CASE_SENSITIVE_FLAG = PersistenceInitializer.getConfigurationValue("CaseSensitiveInCriteria") == null
            || !PersistenceInitializer.getConfigurationValue("CaseSensitiveInCriteria").equalsIgnoreCase("false") ? true : false;

    /**
     *
     * @param queryConfig
     * @return MicKey Query object generated from yali config
     */
    public static Query getQueryFromConfig (Map<String, Object> queryConfig)
    {
        JSONObject jsonObject = getJSONQueryFromConfig(queryConfig);
        return QueryUtil.jsonToQuery(jsonObject);
    }

    /**
     *
     * @param queryConfig
     * @return MicKey Query JSONObject generated from yali config
     *
     */
    public static JSONObject getJSONQueryFromConfig (Map<String, Object> queryConfig) {
        JSONObject mcJson = new JSONObject(queryConfig);
        return getMLJsonFromMCHocon(mcJson);
    }

    /**
     *
     * @param jsonObject
     * @return MicKey query JSONObject converted from yali config
     *
     */
    public static JSONObject getMLJsonFromMCHocon(JSONObject jsonObject) {

        // Returns the same object it was given, after changing it in place; query_type is set
        // first so the getString below never fails.
        appendQueryType(jsonObject);
        if (jsonObject.getString("query_type").equals("unionQuery")) {
            modifyUnionQueryConfiguration(jsonObject);
        } else {
            modifySelectQueryConfiguration(jsonObject);
        }

        return jsonObject;
    }

    /**
     *
     * @param jsonObject
     * adds a parameter "query_type" to check whether it is SelectQuery or UnionQuery
     */
    static void appendQueryType(JSONObject jsonObject) {
        // The presence of "left-query" alone marks a union, and a union then also needs
        // "right-query".
        if (jsonObject.has("left-query")) { //UnionQuery
            jsonObject.put("query_type", "unionQuery");
        } else { //SelectQuery
            jsonObject.put("query_type", "selectQuery");
        }
    }

    /**
     *
     * @param selectQueryConfig
     *
     * modifies the Key params of ML json mapped with the respective yali key
     * whose corresponding value remains same.
     *
     * Assuming every query should have "Select" and "Table" (required fields in yali config for any query)
     */
    static void modifySelectQueryConfiguration(JSONObject selectQueryConfig) {

        // The table must be converted before joins, because the join step compares against its
        // converted "tableAlias". Missing "table" or "select-columns" throws JSONException.
        modifyTableConfiguration(selectQueryConfig.getJSONObject("table"));
        modifySelectColumn(selectQueryConfig.getJSONArray("select-columns"));
        selectQueryConfig.put("selectColumns", selectQueryConfig.getJSONArray("select-columns"));
        selectQueryConfig.remove("select-columns");

        if(selectQueryConfig.has("range")) {
            modifyRangeConfiguration(selectQueryConfig.getJSONObject("range"));
        }
        if(selectQueryConfig.has("sort-columns")) {
            modifySortColumn(selectQueryConfig.getJSONArray("sort-columns"));
            selectQueryConfig.put("sortColumns", selectQueryConfig.getJSONArray("sort-columns"));
            selectQueryConfig.remove("sort-columns");
        }

        if(selectQueryConfig.has("group-by-clause")) {
            modifyGroupByClause(selectQueryConfig.getJSONObject("group-by-clause"));
            selectQueryConfig.put("groupByClause", selectQueryConfig.getJSONObject("group-by-clause"));
            selectQueryConfig.remove("group-by-clause");
        }

        // With joins, the main table needs an alias, otherwise getString("tableAlias") throws.
        if(selectQueryConfig.has("join")) {
            modifyJoinConfiguration(selectQueryConfig.getJSONArray("join"), selectQueryConfig.getJSONObject("table"));
        }

        if(selectQueryConfig.has("criteria")) {
            selectQueryConfig.put("criteria", convertMCCritToMLCrit(selectQueryConfig.getJSONObject("criteria")));
        }
    }

    /**
     *
     * For unionQueries, key params of ML json replaced with corresponding yali key
     * position => Map{(leftQuery => LeftSelectQuery|LeftUnionQuery), (RightQuery => RightSelectQuery|RightUnionQuery
     *
     * adds "retainDuplicateRows" default value as false if it is absent
     */
    static void modifyUnionQueryConfiguration(JSONObject unionQuery) {

        //If retainDuplicateRows is not there, set it as "false" as Default Value
        boolean retainDuplicateRows = (unionQuery.has("retain-duplicate-rows") && unionQuery.getBoolean("retain-duplicate-rows"))? true:false ;
        unionQuery.put("retainDuplicateRows", retainDuplicateRows);
        unionQuery.remove("retain-duplicate-rows");

        // Each side is converted recursively and may itself be a select or a union query.
        unionQuery.put("leftQuery", getMLJsonFromMCHocon((unionQuery.getJSONObject("left-query"))));
        unionQuery.remove("left-query");

        unionQuery.put("rightQuery", getMLJsonFromMCHocon(unionQuery.getJSONObject("right-query")));
        unionQuery.remove("right-query");

    }

    /**
     *
     * @param tableJSON
     * Assuming every table should have "name"
     * renames the optional parameters if present and converts a sub-query table recursively
     */
    static void modifyTableConfiguration(JSONObject tableJSON) {

        // "name" is required; get throws JSONException when it is missing.
        tableJSON.put("tableName", tableJSON.get("name"));
        tableJSON.remove("name");

        if(tableJSON.has("alias")) {
            tableJSON.put("tableAlias", tableJSON.get("alias"));
            tableJSON.remove("alias");
        }
        // A table with a sub-query becomes a derived table whose inner query is converted
        // recursively.
        if(tableJSON.has("sub-query")) {
            tableJSON.put("tabletype", "derivedTable");
            tableJSON.put("subQuery", getMLJsonFromMCHocon(tableJSON.getJSONObject("sub-query")));
            tableJSON.remove("sub-query");
        }
    }

    /**
     *
     * @param rangeJSON
     *
     * As both "limit" and "offset" are required param for yali-config "range",
     * replacing the key of corresponding to ML json
     * key param "limit" replaced by "count"
     * key param "offset" replaced by "from"
     */
    static void modifyRangeConfiguration(JSONObject rangeJSON) {

        // Both keys are required: get throws when either "limit" or "offset" is missing.
        rangeJSON.put("count", rangeJSON.get("limit"));
        rangeJSON.remove("limit");
        rangeJSON.put("from", rangeJSON.get("offset"));
        rangeJSON.remove("offset");
    }

    /**
     *
     * @param selectionColumns
     *
     * appends an parameter "column_type", it specifies whether it is
     * "column", "operation", "case_expression", "function", "derived_column"
     */
    private static void modifySelectColumn(JSONArray selectionColumns) {

        for (int i = 0; i < selectionColumns.length(); i++ ) {
            JSONObject column = selectionColumns.getJSONObject(i);
            modifyColumnConfiguration(column);
        }
    }

    /**
     *
     * @param join
     * @param mainTable
     * @param isBaseTable
     * converts the base or referenced table of the join; if its alias matches the
     * query's main table, the already converted main table is used
     */
    static void modifyJoinTableConfiguration (JSONObject join, JSONObject mainTable, boolean isBaseTable) {

        String yaliJoinTableKey = isBaseTable ? "base-table" : "reference-table";
        JSONObject yaliJoinTable = join.getJSONObject(yaliJoinTableKey);
        JSONObject mickeyJoinTable;

        // When the alias matches, the main table object is reused as is. Converting it again would
        // fail, because its "name" key has already been removed. Each join table needs an "alias".
        if(mainTable.getString("tableAlias").equals(yaliJoinTable.getString("alias"))) {
            mickeyJoinTable = mainTable;
        }
        else {
            modifyTableConfiguration(yaliJoinTable);
            mickeyJoinTable = yaliJoinTable;
        }
        join.put(isBaseTable ? "baseTable" : "referencedTable", mickeyJoinTable);
        join.remove(yaliJoinTableKey);
    }


    /**
     *
     * @param joins
     * @param mainTable
     */
    static void modifyJoinConfiguration(JSONArray joins, JSONObject mainTable) {
        for (int i = 0; i < joins.length(); i++) {
            JSONObject join = (JSONObject) joins.get(i);

            // The upper-cased join type must name a JoinType constant, otherwise
            // IllegalArgumentException; its joinValue() replaces the text.
            join.put("joinType", Enum.valueOf(JoinType.class, join.getString("join-type").toUpperCase()).joinValue());
            join.remove("join-type");

            modifyJoinTableConfiguration(join, mainTable, true);
            modifyJoinTableConfiguration(join, mainTable, false);

            // "criteria" takes precedence; only without it is "join-columns" required.
            if (join.has("criteria")) {
                join.put("criteria", convertMCCritToMLCrit(join.getJSONObject("criteria")));
            } else {
                JSONArray columns = join.getJSONArray("join-columns");
                JSONArray baseColumns = new JSONArray(), referenceColumns = new JSONArray();

                // Both lists are filled in the same order, so index i of each forms one column
                // pair.
                for (Object columnObj : columns) {
                    JSONObject column = (JSONObject) columnObj;
                    baseColumns.put(column.getString("base"));
                    referenceColumns.put(column.getString("reference"));
                }

                join.remove("join-columns");
                join.put("referencedTableColumns", referenceColumns);
                join.put("baseTableColumns", baseColumns);
            }
        }
    }

    /**
     *
     * @param sortColumns
     *
     * contains Sorting Configurations for yali-config
     */
    static void modifySortColumn(JSONArray sortColumns) {
        for (int i =0; i < sortColumns.length(); i++) {

            JSONObject sortColumn = (JSONObject) sortColumns.get(i);

            // The upper-cased order must name an Order constant; its orderValue() is stored as
            // isAscending.
            sortColumn.put("isAscending", Enum.valueOf(com.zoho.yali.core.ds.mickey.Order.class, sortColumn.getString("order").toUpperCase()).orderValue());
            sortColumn.remove("order");

            modifyColumnConfiguration(sortColumn.getJSONObject("column"));

            if (sortColumn.has("case-sensitive")) {
                sortColumn.put("isCaseSensitive", sortColumn.getBoolean("case-sensitive"));
                sortColumn.remove("case-sensitive");
            }
            if (sortColumn.has("nulls-first")) {
                sortColumn.put("isNullsFirst", sortColumn.getBoolean("nulls-first"));
                sortColumn.remove("nulls-first");
            }
        }

    }

    /**
     *
     * @param columnConfig
     *
     * contains column elements essential for two dimensional formation
     */
    static void modifyColumnConfiguration(JSONObject columnConfig) {

        // The first key found decides the column type, so a column that has both "function" and
        // "when" is treated as an aggregate.
        if (columnConfig.has("function")){
            modifyAggFunctionConfig(columnConfig);
        }
        else if (columnConfig.has("function-name")){
            modifyFunctionConfig(columnConfig);
        }
        else if (columnConfig.has("operation-type")) {
            modifyOperationConfig(columnConfig);
        }
        else if (columnConfig.has("when")) {
            modifyCaseExpressionConfig(columnConfig);
        }
        else if (columnConfig.has("sub-query")) {
            modifyDerivedColumnConfig(columnConfig);
        }
        else {
            columnConfig.put("column_type", "column"); // for normal column (non-function type column)
        }

        // Every column kind, including functions and operations, still needs "name" and
        // "table-alias"; getString throws otherwise.
        modifyColumnProperties(columnConfig);
    }

    static void modifyDerivedColumnConfig(JSONObject columnConfig) {
        columnConfig.put("column_type", "derived_column");
        columnConfig.put("subQuery",getMLJsonFromMCHocon(columnConfig.getJSONObject("sub-query")));
        columnConfig.remove("sub-query");
    }

    /**
     *
     * @param column
     *
     * column properties like Name, Table-Alias, Index, Sql-Type, Data-Type
     */
    static void modifyColumnProperties(JSONObject column) {

        String columnName = column.getString("name");
        String tableAlias = column.getString("table-alias");

        column.put("columnName", columnName);
        column.remove("name");

        column.put("tableAlias", tableAlias);
        column.remove("table-alias");

        if (column.has("index")) {
            column.put("columnIndex", column.get("index"));
            column.remove("index");
        }
        if (column.has("alias")) {
            column.put("columnAlias", column.getString("alias"));
            column.remove("alias");
        }
        if (column.has("sql-type")) {
            column.put("type", column.get("sql-type"));
            column.remove("sql-type");
        }
        if ( column.has("data-type")) {
            column.put("dataType", column.get("data-type"));
            column.remove("data-type");
        }
    }

    /**
     *
     * @param column
     *
     * yali config can have aggregate functions like
     * 1. DISTINCT
     * 2. COUNT
     * 3. MIN
     * 4. MAX
     * 5. SUM
     * 6. AVG
     */
    static void modifyAggFunctionConfig(JSONObject column) {

        // The inner column is converted before it moves to "function_column"; the outer column
        // keeps column_type "column".
        column.put("function", Enum.valueOf(AggregateFunction.class,column.getString("function").toUpperCase()).functionValue());
        modifyColumnConfiguration(column.getJSONObject("column"));
        column.put("function_column", column.getJSONObject("column"));
        column.remove("column");

        column.put("column_type", "column");
    }

    /**
     *
     * @param column
     * It is used to apply normal functions like TRIM, CONCAT etc
     */
    static void modifyFunctionConfig(JSONObject column) {

        column.put("functionName", column.get("function-name"));
        column.remove("function-name");

        JSONArray arguments = column.getJSONArray("arguments");
        // Only object arguments are converted as columns; literal strings and numbers pass through
        // unchanged.
        for (Object argument : arguments) {
            if (argument instanceof JSONObject) {
                modifyColumnConfiguration((JSONObject)argument);
            }
        }

        column.put("column_type", "function");
    }

    /**
     *
     * @param column
     *
     * contains configurations for operations: the operation type and
     * the lhs and rhs arguments
     */
    static void modifyOperationConfig(JSONObject column) {

        // The text must name an Operation.operationType constant; the stored value is its
        // upper-case enum name.
        column.put("operationType", Enum.valueOf(com.adventnet.ds.query.Operation.operationType.class , column.getString("operation-type").toUpperCase()).name());
        column.remove("operation-type");

        // Both "lhs-arg" and "rhs-arg" must be present, since get throws otherwise; non-object
        // arguments are copied unchanged.
        if (column.get("lhs-arg") instanceof JSONObject) {
            modifyColumnConfiguration(column.getJSONObject("lhs-arg"));
        }
        column.put("lhsArg", column.get("lhs-arg"));
        column.remove("lhs-arg");

        if (column.get("rhs-arg") instanceof JSONObject) {
            modifyColumnConfiguration(column.getJSONObject("rhs-arg"));
        }
        column.put("rhsArg", column.get("rhs-arg"));
        column.remove("rhs-arg");

        column.put("column_type", "operation");
    }

    /**
     *
     * @param expressionConfig
     *
     * contains Case Expression configurations converted from yali config
     */
    static void modifyCaseExpressionConfig (JSONObject expressionConfig) {

        expressionConfig.put("column_type", "case_expression");
        boolean isWithCriteria = false;

        JSONArray whenConditions = expressionConfig.getJSONArray("when");
        for(Object conditionObj:whenConditions) {
            JSONObject condition = (JSONObject) conditionObj;

            // An object expression that holds "relational-criteria" is converted as a criteria and
            // sets withCriteria; any other object is converted as a column.
            if(condition.get("expression") instanceof JSONObject) {
                if (condition.getJSONObject("expression").has("relational-criteria")) {
                    condition.put("expr", convertMCCritToMLCrit(condition.getJSONObject("expression")));
                    condition.remove("expression");
                    isWithCriteria = true;
                }
                else {
                    modifyColumnConfiguration(condition.getJSONObject("expression"));
                    condition.put("expr", condition.getJSONObject("expression"));
                    condition.remove("expression");
                }
            } else {
                condition.put("expr", condition.get("expression"));
                condition.remove("expression");
            }

            // Every when entry needs "value"; get throws otherwise. The key keeps its name.
            if (condition.get("value") instanceof JSONObject) {
                modifyColumnConfiguration(condition.getJSONObject("value"));
            }

        }
        // True when at least one when entry used a criteria expression.
        expressionConfig.put("withCriteria",isWithCriteria);

        if (expressionConfig.has("else-value")) {

            if (expressionConfig.get("else-value") instanceof JSONObject) {
                modifyColumnConfiguration(expressionConfig.getJSONObject("else-value"));
            }
            expressionConfig.put("elseVal", expressionConfig.get("else-value"));
            expressionConfig.remove("else-value");
        }
    }

    /**
     *
     * @param groupByColumns
     *
     * Contains every column properties for GROUP BY Clause
     * 1. Case-sensitivity
     * 2. Sorting
     */
    static void modifyGroupByColumn(JSONArray groupByColumns) {

        for(Object columnObj:groupByColumns) {

            JSONObject groupByColumn = (JSONObject) columnObj;
            // "case-sensitive" is required for each group-by column; getBoolean throws when it is
            // missing.
            groupByColumn.put("caseSensitive", groupByColumn.getBoolean("case-sensitive"));
            groupByColumn.remove("case-sensitive");

            // A missing order means ascending; otherwise only the exact lower-case "asc" is
            // ascending.
            groupByColumn.put("isAscending", groupByColumn.has("order") ? groupByColumn.getString("order").equals("asc") : true);
            groupByColumn.remove("order");

            modifyColumnConfiguration(groupByColumn.getJSONObject("column"));
            }
        }

    /**
     *
     * @param groupClause
     *
     * 1. group by columns -- with defaut values (if they are not provided)
     * 2. having criteria
     */
    static void modifyGroupByClause(JSONObject groupClause) {

        modifyGroupByColumn(groupClause.getJSONArray("columns"));

        if (groupClause.has("having-criteria")) {
            groupClause.put("havingCriteria", convertMCCritToMLCrit(groupClause.getJSONObject("having-criteria")));
            groupClause.remove("having-criteria");
        }
    }

    /**
     *
     * @param mcCriteria
     * @return MicKey Criteria JSONObject converted from yali config criteria
     */
    static JSONObject convertMCCritToMLCrit (JSONObject mcCriteria) {

        // Criteria are keyed by id as a string; formCriteria adds letter keys for grouped parts,
        // and the whole result ends up under "A". Every id used in logical-representation must
        // appear here, or formCriteria hits a null.
        Map<String, JSONObject> criteriaMap = new HashMap<>();
        JSONArray criterionList = mcCriteria.getJSONArray("relational-criteria");

        for(Object criterionObject: criterionList) {
            JSONObject criterion = (JSONObject) criterionObject;
            criteriaMap.put(String.valueOf(criterion.getInt("id")), modifyCriteriaConfiguration(criterion));
        }
        // Whitespace is stripped so that keys are delimited only by &, |, !, and brackets.
        String logicalRepresentation = mcCriteria.getString("logical-representation").replaceAll("\\s","");
        formCriteria(logicalRepresentation, criteriaMap, 'A');
        return criteriaMap.get("A");
    }

    /**
     *
     * @param criterion
     * @return configuration JSONObject for single criterion
     *
     */
    static JSONObject modifyCriteriaConfiguration (JSONObject criterion) {

        // Use the criterion's own case-sensitivity if given, otherwise the configured case-sensitive flag
        criterion.put("caseSensitive", criterion.has("case-sensitive") ? criterion.getBoolean("case-sensitive") : USER_DEFINED_CASE_SENSITIVE_FLAG);
        criterion.remove("case-sensitive");

        // The comparator name is replaced by its Comparator number.
        criterion.put("comparator", Enum.valueOf(Comparator.class, criterion.getString("comparator").toUpperCase()).compValue());

        modifyColumnConfiguration(criterion.getJSONObject("column"));

        if(criterion.get("value") instanceof JSONObject) {
            modifyColumnConfiguration(criterion.getJSONObject("value"));
        }

        // The wrapper gives formCriteria a place to put "negated" and lets the criterion nest as
        // leftCriteria or rightCriteria.
        return new JSONObject().put("criterion", criterion);
    }

    /**
     *
     * @param logicalRepresentation
     * @param criteriaMap
     *
     * 1. formulates given criteria expression into nested JSONObject
     * 2. expression brackets that are nested or connected by Logical Operators(AND,OR) of different types are
     *    formed respectively by replacing with criteria "alphabets".
     * 3. maintains the count of nested brackets and calls the function recursively till it formulates a
     *    replaceable alphabet as single criteria
     * 4. the nested criteria JSONObjects are stored in criteriaMap under the replacing alphabets.
     */
    private static void formCriteria(String logicalRepresentation, Map<String, JSONObject> criteriaMap, char character) {

        JSONObject groupCriteria = null;

        // Letters name closed bracket groups; each pass goes on after the letters of the one
        // before, whose letters may still stand in the expression.
        boolean negationFlag=false;

        String relationStr = null;
        String updatedExpression = null;

        int bracketCount= 0;
        StringBuilder str= new StringBuilder();

        for(int i =0;i<logicalRepresentation.length();i++) {
            char x = logicalRepresentation.charAt(i);
            if(x=='(') {
                str = new StringBuilder("(");
                bracketCount=0;
                groupCriteria = null;
                relationStr=null;
            } else {
                // Any run of characters other than &, |, ), or ! is one key, so multi-digit ids
                // such as "12" are read whole.
                if(x!='&' && x!='|' && x!=')' && x!='!') {
                    StringBuilder key=new StringBuilder();
                    do {
                        key.append(logicalRepresentation.charAt(i++));
                    } while(i<logicalRepresentation.length() && logicalRepresentation.charAt(i)!='&' && logicalRepresentation.charAt(i)!='|' && logicalRepresentation.charAt(i)!=')' && logicalRepresentation.charAt(i)!='!');
                    // Steps back so that the loop's i++ lands on the operator that ended the key.
                    i--;

                    if(groupCriteria!=null) {
                        JSONObject rightCriteria = criteriaMap.get(key.toString());
                        if(!rightCriteria.has("negated")) {
                            // Each operand already combined keeps its first negated flag; it is
                            // not overwritten here.
                            rightCriteria.put("negated",negationFlag);
                        }
                        groupCriteria=new JSONObject().put("leftCriteria",groupCriteria).put("operator",relationStr).put("rightCriteria",rightCriteria);
                    }
                    else {
                        groupCriteria=criteriaMap.get(key.toString());
                        // A "!" is applied once, though each later pass reads it again while it
                        // stands outside brackets; "!" plus the key marks it as applied.
                        if(negationFlag && criteriaMap.put("!" + key, groupCriteria) == null) {
                            groupCriteria.put("negated",!groupCriteria.has("negated")||!groupCriteria.getBoolean("negated")); // negation for negated for ex ( A, is converted to !A )
                        }
                        if(!groupCriteria.has("negated")) {
                            groupCriteria.put("negated",negationFlag);
                        }
                    }

                    negationFlag=false;
                    str.append(key);
                }

                if(x=='!'&&logicalRepresentation.charAt(i+1)!='(') {
                    negationFlag=true;
                    str.append(x);
                } else {
                    if(x=='&') {
                        relationStr="AND";
                        str.append(x);
                    }
                    if(x=='|') {
                        relationStr="OR";
                        str.append(x);
                    }
                    if(x==')') {
                        str.append(x);
                        if(bracketCount>1) {
                            bracketCount++;
                            continue;
                        } else {
                            if (updatedExpression!=null) {
                                // The closed group text, e.g. "(1&2)", is replaced by its letter
                                // in the expression for the next pass.
                                updatedExpression= updatedExpression.replace(str.toString(), String.valueOf(character));
                            }
                            else {
                                updatedExpression= logicalRepresentation.replace(str.toString(), String.valueOf(character));
                            }
                            criteriaMap.put(String.valueOf(character),groupCriteria);
                            bracketCount++;
                            character++;
                        }
                    }
                }
            }
        }

        // Recurses until no operator is left, so the last combined criteria is stored under "A".
        if(updatedExpression!=null && (updatedExpression.contains("&") || updatedExpression.contains("|") || updatedExpression.contains("!"))) {
            formCriteria(updatedExpression,criteriaMap, character);
        } else {
            criteriaMap.put("A",groupCriteria);
        }
    }

    /**
     * Only the left and right queries are deep cloned, recursing through nested unions; the range
     * and sort columns are passed on as the original returns them.
     */
    public static UnionQuery getDeepClonedUQ(UnionQuery unionQuery) {
        Query deepClonedLeftUQ;
        // Any side that is not a UnionQuery is cast to SelectQuery, and another Query type throws
        // ClassCastException.
        if (unionQuery.getLeftQuery() instanceof UnionQuery) {
            deepClonedLeftUQ = getDeepClonedUQ((UnionQuery) unionQuery.getLeftQuery());
        } else {
            deepClonedLeftUQ = (Query) ((SelectQuery) unionQuery.getLeftQuery()).deepClone();
        }
        Query deepClonedRightUQ;
        if (unionQuery.getRightQuery() instanceof UnionQuery) {
            deepClonedRightUQ = getDeepClonedUQ((UnionQuery) unionQuery.getRightQuery());
        } else {
            deepClonedRightUQ = (Query) ((SelectQuery) unionQuery.getRightQuery()).deepClone();
        }
        UnionQuery newInnerUq = new UnionQueryImpl(deepClonedLeftUQ, deepClonedRightUQ, unionQuery.isRetainDuplicateRows());
        newInnerUq.setRange(unionQuery.getRange());
        for (SortColumn sortColumn : unionQuery.getSortColumns()) {
            newInnerUq.addSortColumn(sortColumn);
        }
        return newInnerUq;
    }
}
