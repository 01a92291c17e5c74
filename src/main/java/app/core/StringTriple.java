/*
 * Mutable holder of three public strings; the no-argument constructor leaves all three null.
 */
package app.core;

public final class StringTriple
{
    public String first;
    public String second;
    public String third;
 
    public StringTriple() {}
 
    public StringTriple(String first, String second, String third)
    {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
