package com.calrevex.objectModel.pm.fr;

/**
 * Project model rule for the role external ID; uses the behaviour of the
 * base rule unchanged.
 */
public class RoleExtID extends com.calrevex.objectModel.abt.fr.RoleExtID
{
}
