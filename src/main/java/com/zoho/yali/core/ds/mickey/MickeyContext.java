/*
 * Relational data source context whose subclasses supply the query's select columns and tables.
 * From these it resolves a field's JDBC type name and vendor type number.
 */
package com.zoho.yali.core.ds.mickey;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Table;
import com.zoho.yali.config.base.exception.MissingConfigurationException;
import com.zoho.yali.config.defs.SingleDsConfig;
import com.zoho.yali.core.ds.relationaldb.RdbContext;
import com.zoho.yali.core.ds.twodimensional.Range;
import com.zoho.yali.core.view.ViewContext;

import java.sql.Connection;
import java.sql.JDBCType;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class MickeyContext extends RdbContext {

    public MickeyContext(SingleDsConfig dsConfig, Connection conn) {
        super(dsConfig, conn);
    }

    public MickeyContext(SingleDsConfig dsConfig, Connection conn, Range dsRange) {
        super(dsConfig, conn, dsRange);
    }

    public abstract List<Column> selectColumns();

    public abstract List<Table> selectTables();

    /**
     * Field-meta type wins. For example, a configured DATE gives ("DATE", 91) without touching the
     * query. A type name that is not a JDBCType constant throws IllegalArgumentException here,
     * outside the try.
     */
    public Map.Entry<String, Integer> getFieldType(ViewContext viewContext, String fieldIdentifier) {
        if(dsConfig().fieldMeta(fieldIdentifier).type()!= null) {
            String type = dsConfig().fieldMeta(fieldIdentifier).type().toString();
            return new AbstractMap.SimpleEntry<>(type, JDBCType.valueOf(type).getVendorTypeNumber());
        }
        try{
           // Resolution follows MickeyUtil.getColumn's order: select alias, then table metadata,
           // then field-meta.
           Column column =  MickeyUtil.getColumn(fieldIdentifier, this, selectColumns(), selectTables());
            // A column with no type name, such as an expression, fails here with
            // NullPointerException carrying this message.
            Objects.requireNonNull(column.getDataType(),"Unable to get the data type for the column :" + column.getColumnName() + ". For functions and expressions, kindly set the data type in configuration via \"field-meta\"");
            JDBCType jdbcType = JDBCType.valueOf(column.getType());
            return  new AbstractMap.SimpleEntry<>(jdbcType.getName(), jdbcType.getVendorTypeNumber());
        }catch (IllegalArgumentException iae){
            throw new MissingConfigurationException("The given column [ "+ fieldIdentifier +" ] is not found either in select-columns or in field-meta");
        }
    }
}
