/*
 * Enum of three split modes, NamesAmount, Names and Amount, carrying no data or behaviour.
 */
package app.core;

public enum ShareSplitMode {
   NamesAmount,
   Names,
   Amount;
}
