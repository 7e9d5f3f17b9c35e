/**
 * Exports the config-to-query package. It needs JDBC, org.json, persistence and the yali config,
 * types, view and data-source modules. Lombok, required static, is needed only at compile time.
 */
module com.zoho.yali.core.ds.mickey {
    // Java modules
    requires java.sql;
    // Individual modules
    requires static lombok;
    requires org.json;
    requires conf;
    requires AdvPersWithRecords;
    requires com.zoho.yali.config.base;
    requires com.zoho.yali.core.types;
    requires com.zoho.yali.core.view;
    requires com.zoho.yali.core.ds.relationaldb;
    requires com.zoho.yali.core.ds.twodimensional;
    requires com.zoho.yali.config;
    requires com.zoho.yali.core.ds.mickey.config;
    exports com.zoho.yali.core.ds.mickey;
}
