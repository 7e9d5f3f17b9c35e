// Stand-in for the database access of the module AdvPersWithRecords: connections come from
// DriverManager, to the URL that the setting "db.url" names.
package com.adventnet.db.api;

import com.adventnet.persistence.PersistenceInitializer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class RelationalAPI {

	private static final RelationalAPI INSTANCE = new RelationalAPI();

	public static RelationalAPI getInstance() {
		return INSTANCE;
	}

	public Connection getConnection() throws SQLException {
		return DriverManager.getConnection(PersistenceInitializer.getConfigurationValue("db.url"));
	}
}
