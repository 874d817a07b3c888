package com.cisco.cp.engine.validator.impl.expression;

import org.apache.commons.validator.util.ValidatorUtils;

/**
 * Evaluates a validwhen test expression against a bean:
 *
 * <pre>
 * expression := expr EOF
 * expr       := "(" expr ")" | "(" value comparison value ")" | "(" expr ("and"|"or") expr ")"
 * value      := number | 'string' | null | *this* | field | field "[" number? "]" ("." field)?
 * </pre>
 *
 * A field is read from the bean; "[]" takes the index set by setIndex. "*this*" is the value of
 * the field being validated. Values that both parse as integers compare as numbers, others as
 * strings. An empty string counts as null.
 */
public class ExpressionParser {

	private final ExpressionLexer lexer;
	private int token;

	private Object bean = null;
	private int index = -1;
	private String value = null;
	private boolean result = false;

	public ExpressionParser(ExpressionLexer lexer) {
		this.lexer = lexer;
	}

	public void setBean(Object bean) {
		this.bean = bean;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean getResult() {
		return result;
	}

	/**
	 * Parses and evaluates the whole expression; the outcome is read with getResult.
	 */
	public void expression() {
		token = lexer.nextToken();
		result = expr();
		expect(ExpressionLexer.EOF);
	}

	private boolean expr() {
		expect(ExpressionLexer.LPAREN);
		boolean res;
		if (token == ExpressionLexer.LPAREN) {
			res = expr();
			while (token == ExpressionLexer.AND || token == ExpressionLexer.OR) {
				boolean and = token == ExpressionLexer.AND;
				token = lexer.nextToken();
				boolean right = expr();
				res = and ? (res && right) : (res || right);
			}
		} else {
			String left = value();
			if (token != ExpressionLexer.COMPARISON) {
				throw new IllegalArgumentException("Comparison expected at '" + lexer.getTokenText() + "'");
			}
			String op = lexer.getTokenText();
			token = lexer.nextToken();
			String right = value();
			res = compare(left, op, right);
		}
		expect(ExpressionLexer.RPAREN);
		return res;
	}

	private String value() {
		String text = lexer.getTokenText();
		int type = token;
		token = lexer.nextToken();
		switch (type) {
		case ExpressionLexer.NUMBER:
			return String.valueOf(Long.decode(text));
		case ExpressionLexer.STRING:
			return text;
		case ExpressionLexer.NULL:
			return null;
		case ExpressionLexer.THIS:
			return value;
		case ExpressionLexer.IDENTIFIER:
			String property = text;
			if (token == ExpressionLexer.LBRACKET) {
				token = lexer.nextToken();
				int i = index;
				if (token == ExpressionLexer.NUMBER) {
					i = Long.decode(lexer.getTokenText()).intValue();
					token = lexer.nextToken();
				}
				expect(ExpressionLexer.RBRACKET);
				property += "[" + i + "]";
				if (token == ExpressionLexer.IDENTIFIER && lexer.getTokenText().startsWith(".")) {
					property += lexer.getTokenText();
					token = lexer.nextToken();
				}
			}
			return ValidatorUtils.getValueAsString(bean, property);
		default:
			throw new IllegalArgumentException("Value expected at '" + text + "'");
		}
	}

	private void expect(int type) {
		if (token != type) {
			throw new IllegalArgumentException("Unexpected token '" + lexer.getTokenText() + "'");
		}
		token = lexer.nextToken();
	}

	private static boolean compare(String v1, String op, String v2) {
		if (v1 != null && v1.trim().length() == 0) {
			v1 = null;
		}
		if (v2 != null && v2.trim().length() == 0) {
			v2 = null;
		}
		if (v1 == null || v2 == null) {
			if ("==".equals(op)) {
				return v1 == v2;
			}
			if ("!=".equals(op)) {
				return v1 != v2;
			}
			return false;
		}
		int cmp;
		try {
			cmp = Long.valueOf(v1.trim()).compareTo(Long.valueOf(v2.trim()));
		} catch (NumberFormatException e) {
			cmp = v1.compareTo(v2);
		}
		if ("==".equals(op)) {
			return cmp == 0;
		} else if ("!=".equals(op)) {
			return cmp != 0;
		} else if ("<".equals(op)) {
			return cmp < 0;
		} else if ("<=".equals(op)) {
			return cmp <= 0;
		} else if (">".equals(op)) {
			return cmp > 0;
		}
		return cmp >= 0;
	}
}
