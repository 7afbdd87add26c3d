/*
 * When run on its own through main, ORMLite's config utility writes the table configuration of the
 * annotated entity classes into ormlite_config.txt.
 */
package com.bravonia.spconsumer.persistence;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.IOException;
import java.sql.SQLException;

public class DatabaseConfigUtil extends OrmLiteConfigUtil
{
    public static void main(String[] argv) throws SQLException, IOException
    {
        writeConfigFile("ormlite_config.txt");
    }
}
