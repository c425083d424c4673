/*
 * Empty marker interface with no methods and no behaviour of its own.
 */
package com.evrotia.goscreenlock.theme.grey.view;

public interface StartMarker {

}
