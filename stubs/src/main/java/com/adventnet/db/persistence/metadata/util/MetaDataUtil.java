// Stand-in for the table metadata of the module AdvPersWithRecords: table definitions are read
// from the database's own metadata.
package com.adventnet.db.persistence.metadata.util;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.db.persistence.metadata.ColumnDefinition;
import com.adventnet.db.persistence.metadata.MetaDataException;
import com.adventnet.db.persistence.metadata.TableDefinition;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MetaDataUtil {

	/**
	 * The name matches whatever its letter case; null where the database has no such table.
	 */
	public static TableDefinition getTableDefinitionByName(String tableName) throws MetaDataException {
		try (Connection connection = RelationalAPI.getInstance().getConnection();
				ResultSet columns = connection.getMetaData().getColumns(null, null, null, null)) {
			List<ColumnDefinition> definitions = new ArrayList<>();
			while (columns.next()) {
				if (columns.getString("TABLE_NAME").equalsIgnoreCase(tableName)) {
					definitions.add(new ColumnDefinition(columns.getString("COLUMN_NAME"), columns.getInt("DATA_TYPE"), columns.getString("TYPE_NAME")));
				}
			}
			return definitions.isEmpty() ? null : new TableDefinition(definitions);
		} catch (SQLException e) {
			throw new MetaDataException("Cannot read the metadata of the table " + tableName, e);
		}
	}
}
