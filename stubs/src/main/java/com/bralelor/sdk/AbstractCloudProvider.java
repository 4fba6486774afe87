package com.bralelor.sdk;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the platform SDK's AbstractCloudProvider, written for this plug-in's build and
 * tests: it gives the provider the log it writes to.
 */
public abstract class AbstractCloudProvider {
    protected Logger log = LoggerFactory.getLogger(getClass());
}
