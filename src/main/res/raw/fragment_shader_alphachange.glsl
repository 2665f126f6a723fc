precision mediump float;
uniform sampler2D u_TextureUnit;
uniform float alphaValue;
varying vec2 vTextureCoord;

void main() {
    vec4 color = texture2D(u_TextureUnit, vTextureCoord);
    gl_FragColor = vec4(color.rgb, color.a * clamp(alphaValue, 0.0, 1.0));
}
