// Stand-in for Appnext's AppnextAdCreativeType: the creative type named in load reports.
package com.appnext.core;

public enum AppnextAdCreativeType { STATIC }
