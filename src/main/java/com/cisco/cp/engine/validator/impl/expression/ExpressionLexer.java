/*
 * Reads the whole Reader into one string when constructed, then each nextToken call scans on from
 * the saved position, skips whitespace and returns one token type while keeping the token's text
 * for getTokenText. Tokens therefore come strictly in order, with no look-back. Any text that fits
 * no rule ends the scan with an IllegalArgumentException naming the position and the full
 * expression.
 */
package com.cisco.cp.engine.validator.impl.expression;

import java.io.IOException;
import java.io.Reader;

/**
 * Splits a validwhen test expression into tokens for ExpressionParser: numbers (decimal, hex,
 * octal), quoted strings, field names, "*this*", "null", "and", "or", brackets, parentheses and
 * the comparison signs.
 */
public class ExpressionLexer {

	public static final int EOF = 0;
	public static final int NUMBER = 1;
	public static final int STRING = 2;
	public static final int IDENTIFIER = 3;
	public static final int THIS = 4;
	public static final int NULL = 5;
	public static final int AND = 6;
	public static final int OR = 7;
	public static final int LPAREN = 8;
	public static final int RPAREN = 9;
	public static final int LBRACKET = 10;
	public static final int RBRACKET = 11;
	public static final int COMPARISON = 12;

	private final String text;
	private int pos = 0;

	/** Text of the token last returned by nextToken. */
	private String tokenText = null;

	public ExpressionLexer(Reader in) throws IOException {
		StringBuilder sb = new StringBuilder();
		char[] buf = new char[256];
		int n;
		// The loop ends when read returns 0 or -1, so the text is everything the Reader gives
		// until then.
		while ((n = in.read(buf)) > 0) {
			sb.append(buf, 0, n);
		}
		text = sb.toString();
	}

	public String getTokenText() {
		return tokenText;
	}

	/**
	 * Returns the type of the next token and keeps its text for getTokenText.
	 */
	public int nextToken() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
		if (pos >= text.length()) {
			tokenText = null;
			return EOF;
		}
		int start = pos;
		char c = text.charAt(pos);
		switch (c) {
		case '(':
			pos++;
			tokenText = "(";
			return LPAREN;
		case ')':
			pos++;
			tokenText = ")";
			return RPAREN;
		case '[':
			pos++;
			tokenText = "[";
			return LBRACKET;
		case ']':
			pos++;
			tokenText = "]";
			return RBRACKET;
		case '\'':
		case '"':
			// A string closes only at the next quote of the same kind, with no escapes, so "it's"
			// yields it's; the quotes are left out of the token text.
			int end = text.indexOf(c, pos + 1);
			if (end < 0) {
				throw new IllegalArgumentException("Unterminated string at " + pos + " in: " + text);
			}
			tokenText = text.substring(pos + 1, end);
			pos = end + 1;
			return STRING;
		case '=':
		case '!':
		case '<':
		case '>':
			// One optional '=' may follow, giving "<", "<=", ">", ">=", "==" or "!=". A lone "="
			// or "!" is refused.
			pos++;
			if (pos < text.length() && text.charAt(pos) == '=') {
				pos++;
			}
			tokenText = text.substring(start, pos);
			if ("=".equals(tokenText) || "!".equals(tokenText)) {
				throw new IllegalArgumentException("Bad comparison '" + tokenText + "' in: " + text);
			}
			return COMPARISON;
		default:
			break;
		}
		// Checked here because '*' fits neither the number nor the identifier rule and would
		// otherwise be rejected below.
		if (text.startsWith("*this*", pos)) {
			pos += 6;
			tokenText = "*this*";
			return THIS;
		}
		// A minus followed by a digit starts a number, as in "-12". Letters are kept, so "0x1F"
		// stays one token for the parser to decode.
		if (Character.isDigit(c) || (c == '-' && pos + 1 < text.length() && Character.isDigit(text.charAt(pos + 1)))) {
			pos++;
			while (pos < text.length() && Character.isLetterOrDigit(text.charAt(pos))) {
				pos++;
			}
			tokenText = text.substring(start, pos);
			return NUMBER;
		}
		// A leading '.' lets ".name" after "]" form one token. The keywords must match case
		// exactly, so "AND" is an identifier.
		if (Character.isLetter(c) || c == '_' || c == '$' || c == '.') {
			while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || "_$.-".indexOf(text.charAt(pos)) >= 0)) {
				pos++;
			}
			tokenText = text.substring(start, pos);
			if ("and".equals(tokenText)) {
				return AND;
			}
			if ("or".equals(tokenText)) {
				return OR;
			}
			if ("null".equals(tokenText)) {
				return NULL;
			}
			return IDENTIFIER;
		}
		throw new IllegalArgumentException("Unexpected character '" + c + "' at " + pos + " in: " + text);
	}
}
