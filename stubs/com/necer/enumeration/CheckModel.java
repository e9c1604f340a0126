// Stand-in for ncalendar's CheckModel (com.necer.enumeration), which no registry serves here.
package com.necer.enumeration;

/**
 * How a calendar checks dates; MULTIPLE checks any number of them.
 */
public enum CheckModel {
    MULTIPLE
}
