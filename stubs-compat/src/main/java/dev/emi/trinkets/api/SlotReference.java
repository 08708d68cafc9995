/* Stand-in for Trinkets' SlotReference: names the trinket slot a stack is in. */
package dev.emi.trinkets.api;

public record SlotReference(String slot) {}
