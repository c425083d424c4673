package com.evrotia.goscreenlock.theme.grey.view;

/**
 * Empty final class with no members and no behaviour.
 */
public final class Placeholder {

}
