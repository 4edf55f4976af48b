package com.obvario.effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * A SpriteBatch whose fragment shader sets the brightness and contrast of all it draws; brightness 0
 * and contrast 1 leave the colours as they are.
 */
public class ShaderBatch extends SpriteBatch {
	
	public float brightness = 0, contrast = 1;
	public boolean isCompiled;
	public String log;
	
	private final ShaderProgram shader;
	
	static final String vertexShader = "attribute vec4 " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
		+ "attribute vec4 " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
		+ "attribute vec2 " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
		+ "uniform mat4 u_projTrans;\n"
		+ "varying vec4 v_color;\n"
		+ "varying vec2 v_texCoords;\n"
		+ "void main() {\n"
		+ "	v_color = " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
		+ "	v_color.a = v_color.a * (255.0/254.0);\n"
		+ "	v_texCoords = " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
		+ "	gl_Position = u_projTrans * " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
		+ "}\n";
	
	static final String fragmentShader = "#ifdef GL_ES\n"
		+ "precision mediump float;\n"
		+ "#endif\n"
		+ "varying vec4 v_color;\n"
		+ "varying vec2 v_texCoords;\n"
		+ "uniform sampler2D u_texture;\n"
		+ "uniform float u_brightness;\n"
		+ "uniform float u_contrast;\n"
		+ "void main() {\n"
		+ "	vec4 color = v_color * texture2D(u_texture, v_texCoords);\n"
		+ "	gl_FragColor = vec4((color.rgb - 0.5) * u_contrast + 0.5 + u_brightness, color.a);\n"
		+ "}\n";
	
	public ShaderBatch(int size) {
		super(size);
		
		shader = new ShaderProgram(vertexShader, fragmentShader);
		isCompiled = shader.isCompiled();
		log = shader.getLog();
		// Without a compiled shader the batch keeps SpriteBatch's own.
		if(isCompiled)
			setShader(shader);
	}
	
	/**
	 * Hands brightness and contrast to the shader each time drawing starts.
	 */
	@Override
	public void begin() {
		super.begin();
		
		if(isCompiled) {
			shader.setUniformf("u_brightness", brightness);
			shader.setUniformf("u_contrast", contrast);
		}
	}
}
