package com.calrevex.repository;

/**
 * Marks a rule whose objects hold enumerated values (the site's currencies).
 */
public interface ABTEnum {
}
