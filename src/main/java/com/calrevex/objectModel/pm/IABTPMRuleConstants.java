package com.calrevex.objectModel.pm;

/**
 * Adds project-manager names to the shared constant set; strings are interned so they compare by
 * reference.
 */
public interface IABTPMRuleConstants extends com.calrevex.idl.IABTPMRuleConstants {

	/** Explicit reference count on an object.
	  */
	public static final String OFD_EXPLICITREFERENCECOUNT = "ExplicitReferenceCount".intern();	

	/** Objectset of references from objects of the 'SubProjectLink' class.
	  */
	public static final String OFD_SUBPROJECTLINKREFERENCESET = "SubProjectLinkReferenceSet".intern();	
	
}
