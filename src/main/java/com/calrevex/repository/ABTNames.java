package com.calrevex.repository;

/**
 * Marks a field rule that reads an identifier of a referenced object (a unique or external id).
 */
public interface ABTNames {
}
