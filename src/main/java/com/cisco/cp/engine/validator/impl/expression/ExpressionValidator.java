/*
 * Commons Validator rule that checks a field's value against an expression held in the field's
 * "test" variable. It takes an index from a bracketed key, reads the value, then lexes and parses
 * the expression. The bean, index and value go to the parser, which evaluates the expression; its
 * result is returned, and any failure returns false.
 */
package com.cisco.cp.engine.validator.impl.expression;

import java.io.StringReader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.validator.Field;
import org.apache.commons.validator.util.ValidatorUtils;

public class ExpressionValidator {

	private static final Log log = LogFactory.getLog(ExpressionValidator.class);

	/**
	 * Null counts as a String, so a null bean is used directly as the value instead of being read
	 * as a property.
	 */
	private static boolean isString(Object obj) {
		return (obj == null ? true : String.class.isInstance(obj));
	}

	public static boolean validate_expression(final Object bean,
			final Field field) {
		String stringValue = null;
		String expression = null;
		ExpressionLexer lexer = null;
		ExpressionParser parser = null;
		boolean result = false;
		int index = -1;

		if (field.isIndexed()) {
			String key = field.getKey();
			int leftBracket = key.indexOf("[");
			int rightBracket = key.indexOf("]");
			if ((leftBracket > -1) && (rightBracket > -1)) {
				// A key such as "items[2]" gives index 2; without both brackets the index stays
				// -1.
				index = Integer.parseInt(key.substring(leftBracket + 1,
						rightBracket));
			}
		}

		// get field stringValue
		if (isString(bean)) {
			stringValue = (String) bean;
		} else
			stringValue = ValidatorUtils.getValueAsString(bean,
					field.getProperty());
		try {
			expression = field.getVarValue("test");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		try {
			lexer = new ExpressionLexer(new StringReader(expression));
		} catch (Exception e) {
			log.error("ExpressionLexer Error: in field' " + field.getKey());
			e.printStackTrace();
			return false;
		}

		try {
			parser = new ExpressionParser(lexer);
		} catch (Exception e) {
			log.error("ExpressionParser Error: in field ' " + field.getKey());
			e.printStackTrace();
			return false;
		}

		// These must be set before expression() runs, since it evaluates against them.
		parser.setBean(bean);
		parser.setIndex(index);
		parser.setValue(stringValue);

		try {
			parser.expression();

			result = parser.getResult();
		} catch (Exception e) {
			log.error("Expression Error in field ' " + field.getKey());
			e.printStackTrace();
			return false;
		}

		if (!result) {
			return false;
		}

		return true;
	}

}
