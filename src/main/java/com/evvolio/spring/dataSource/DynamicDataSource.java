/*
 * Routes each JDBC connection request to the target data source keyed by whatever DBContextHolder
 * currently returns.
 */
package com.evvolio.spring.dataSource;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class DynamicDataSource extends AbstractRoutingDataSource{
    @Override
    protected Object determineCurrentLookupKey() {
        return DBContextHolder.getDBType();
    }

}
