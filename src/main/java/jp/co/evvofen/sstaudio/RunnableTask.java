/*
 * Abstract Runnable base with no members; subclasses must supply run().
 */
package jp.co.evvofen.sstaudio;

abstract class RunnableTask implements Runnable { }
