/*
 * Plain holder of public fields, three string lists and two strings, with no logic.
 */
package com.zenvetec.opi.gui;

import java.util.List;

public class BaseConfig {

    public List<String> TERM_NAME;
    public List<String> IP_ADDRESS;
    public List<String> ADMIN_LISTEN_PORT;
    public String LAST_TERM;
    public String DEV_MODE;

}
