precision mediump float;
uniform sampler2D u_TextureUnit;
varying vec3 v_Color;

void main() {
    vec4 texel = texture2D(u_TextureUnit, gl_PointCoord);
    gl_FragColor = vec4(v_Color * texel.rgb, texel.a);
}
