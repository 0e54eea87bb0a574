/*
 * Stand-in for the Google ads SDK's ad request, which is not rebuilt here (ad services are out of
 * scope). It carries nothing.
 */
package com.google.ads;

public class AdRequest {
}
