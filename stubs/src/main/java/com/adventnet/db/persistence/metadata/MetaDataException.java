// Stand-in for the table metadata of the module AdvPersWithRecords: the metadata can't be read.
package com.adventnet.db.persistence.metadata;

public class MetaDataException extends Exception {

	public MetaDataException(String message, Throwable cause) {
		super(message, cause);
	}
}
