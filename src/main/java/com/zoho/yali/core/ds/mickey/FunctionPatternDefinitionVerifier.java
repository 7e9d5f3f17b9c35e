/*
 * Lazily reads function pattern property files from under the application home and records whether
 * each of the three cast patterns has a non-empty definition. Both public methods are synchronized
 * on the class and call loadAndVerifyFunctionPatterns when their own map is empty, so the first
 * call of either fills both maps. The static maps are only changed under that lock. The status map
 * answers isFunctionPatternDefined. The definition map holds every property read and is returned
 * as is by getFunctionPatterns.
 */
package com.zoho.yali.core.ds.mickey;

import com.adventnet.persistence.PersistenceInitializer;
import com.zoho.conf.Configuration;
import com.zoho.yali.core.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FunctionPatternDefinitionVerifier {

    private static final Logger OUT = Logger.getLogger(FunctionPatternDefinitionVerifier.class.getName());

    private static final String APP_HOME = getAppHome();

    private static final Map<String, Boolean> FUNCTION_PATTERNS_DEFINITION_STATUS= new HashMap<>();
    private static final Map<String, String> FUNCTION_PATTERNS_DEFINITION= new HashMap<>();

    /**
     * Only these keys get a status entry, and MickeyUtil checks them before casting date, time and
     * timestamp comparison values.
     */
    private static final List<String> FUNCTION_PATTERN_KEYS_TO_VERIFY = Arrays.asList(
            FunctionPatternConstants.CAST_AS_DATE, FunctionPatternConstants.CAST_AS_TIME, FunctionPatternConstants.CAST_AS_TIMESTAMP
    );
    private static void initFunctionPatternsDefinitionStatusMap() {
        for(String functionName : FUNCTION_PATTERN_KEYS_TO_VERIFY) {
            FUNCTION_PATTERNS_DEFINITION_STATUS.put(functionName, false);
        }
    }

    private static void loadAndVerifyFunctionPatterns() throws IOException {
        // Every key is seeded with false first, so a key missing from all files reads false. The
        // status map is also non-empty even if a later read throws, and no reload happens after
        // that.
        initFunctionPatternsDefinitionStatusMap();
        // One Properties object is reused for every file, so keys build up: after each file the
        // status reflects all files read so far, and a later file overrides an earlier value for
        // the same key.
        Properties functionPatterns = new Properties();
        List<String> fileNames = PersistenceInitializer.getConfigurationList(PersistenceInitializer.getConfigurationValue("DBName"));

        File patternFile = null;
        FileInputStream fileInputStream = null;
        for(String fileName : fileNames) {
            // Null or empty entries in the configured file list are skipped.
            if (StringUtils.isNotNullOrNotEmpty(fileName)) {
                try {
                    patternFile = new File(APP_HOME + File.separator + fileName);
                    // A missing file is logged and skipped, not treated as an error.
                    if (patternFile.exists()){
                        OUT.log(Level.INFO,"Loading the function patterns from the file :: [{0}]", patternFile);
                        fileInputStream = new FileInputStream(patternFile);
                        functionPatterns.load(fileInputStream);
                        for(String functionName : FUNCTION_PATTERN_KEYS_TO_VERIFY){
                            String value = functionPatterns.getProperty(functionName);
                            FUNCTION_PATTERNS_DEFINITION_STATUS.put(functionName, StringUtils.isNotNullOrNotEmpty(value));
                        }
                        for (String key : functionPatterns.stringPropertyNames()) {
                            FUNCTION_PATTERNS_DEFINITION.put(key, functionPatterns.getProperty(key));
                        }
                    } else {
                        OUT.log(Level.SEVERE,"Function Patterns file not found at the specified Path :: [{0}]" , patternFile);
                    }
                } catch (Exception e) {
                    OUT.log(Level.SEVERE,"Exception occurred while parsing the function patterns file :: [{0}]", patternFile);
                    // The failure is logged with the file path and rethrown once the finally block
                    // has closed the stream.
                    throw e;
                } finally {
                    if(fileInputStream != null){
                        fileInputStream.close();
                    }
                }
                OUT.log(Level.FINE,"function patterns :: {0} ", functionPatterns);
            }
        }
    }

    public static synchronized boolean isFunctionPatternDefined(String functionName) throws IOException {
        // This map is empty only before the first load, because the load seeds all three keys.
        if(FUNCTION_PATTERNS_DEFINITION_STATUS.isEmpty()) {
            loadAndVerifyFunctionPatterns();
        }
        return FUNCTION_PATTERNS_DEFINITION_STATUS.get(functionName);
    }

    public static synchronized Map<String,String> getFunctionPatterns() throws IOException {
        // If no file gave any property, this map stays empty and every call reads the files again.
        if(FUNCTION_PATTERNS_DEFINITION.isEmpty()) {
            loadAndVerifyFunctionPatterns();
        }
        return FUNCTION_PATTERNS_DEFINITION;
    }
    /**
     * Precedence is the system property server.home, then server_home, then configuration
     * app.home, and otherwise ".." followed by the separator.
     */
    private static String getAppHome()
    {
        return System.getProperty("server.home") != null ? System.getProperty("server.home") : (System.getProperty("server_home") != null ? System.getProperty("server_home") : (Configuration.getString("app.home") != null ? Configuration.getString("app.home") : ".." + File.separator));
    }
}
