/*
 * One question paired with its answer text, both public and mutable.
 */
package ir.belrorio.tabrizcongress.models;

public class FAQ {
    public String question;
    public String answer;

    public FAQ(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }
}
