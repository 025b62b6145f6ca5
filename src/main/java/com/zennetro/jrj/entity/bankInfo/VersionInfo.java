package com.zennetro.jrj.entity.bankInfo;

/**
 * Placeholder for the app version information of the update check. Only a field of this type is
 * declared (HomePageFragment.info); nothing fills or reads it yet.
 */
public class VersionInfo {
}
