/*
 * Holds one ServiceConfigManager in a static field, built when the JVM first initializes this
 * class.
 */
package com.selnerex.util;

class ServiceConfigHolder {// {{{

    static final ServiceConfigManager serviceConfig = new ServiceConfigManager(ServiceConfigManager.context);

    ServiceConfigHolder() {// {{{
    }// }}}
} // ServiceConfigHolder }}}
