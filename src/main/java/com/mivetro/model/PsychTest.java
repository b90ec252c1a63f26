/*
 * Read-only entry for one psychological test, holding its id, its name and a result url.
 */
package com.mivetro.model;

public class PsychTest {

    private String resultURL;
    private String testId;
    private String testName;

    public String getResultURL() {
        return resultURL;
    }

    public String getTestId() {
        return testId;
    }

    public String getTestName() {
        return testName;
    }
}
