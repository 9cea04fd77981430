// Stand-in for AppLovin MAX's error (com.applovin.mediation.MaxError).
package com.applovin.mediation;

/**
 * Lacks MAX's getCode().
 */
public interface MaxError {
    String getMessage();
}
