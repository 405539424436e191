// Model shader: material colour or texture, vertex colours, one light, fog and a shadow map.
precision mediump float;

uniform int type_light;         // 0 unlit, 1 directional, 2 point, 3 spot
uniform vec3 light_position;
uniform vec3 light_ambient;
uniform vec3 light_color;
uniform vec3 light_attenuation; // constant, linear, quadratic
uniform vec3 light_spotdirection;
uniform vec2 light_spotoptions; // cosine of the cut-off angle, exponent

uniform vec4 material_color;
uniform bool useVertexColor;
uniform float culoAss;          // how strongly vertex colours tint the surface
uniform bool useTexture;
uniform sampler2D modelTexture; // texture unit 0
uniform sampler2D uShadowTexture; // texture unit 1

uniform float fogstart;
uniform float fogend;
uniform vec3 fog_color;

varying vec2 texCoord;
varying vec3 worldNormal;
varying vec3 worldPosition;
varying vec4 vertexColor;
varying vec4 shadowCoord;
varying float cameraDistance;

void main()
{
    vec4 color = material_color;
    if (useTexture)
        color *= texture2D(modelTexture, texCoord);
    if (useVertexColor)
        color.rgb *= mix(vec3(1.0), vertexColor.rgb, culoAss);

    if (type_light > 0) {
        vec3 toLight = type_light == 1 ? light_position : light_position - worldPosition;
        float lightDistance = length(toLight);
        toLight = normalize(toLight);
        float factor = max(dot(normalize(worldNormal), toLight), 0.0);
        if (type_light >= 2)
            factor /= light_attenuation.x + light_attenuation.y * lightDistance
                    + light_attenuation.z * lightDistance * lightDistance;
        if (type_light == 3) {
            float spot = dot(-toLight, normalize(light_spotdirection));
            factor *= spot < light_spotoptions.x ? 0.0 : pow(spot, light_spotoptions.y);
        }
        vec3 shadow = shadowCoord.xyz / shadowCoord.w * 0.5 + 0.5;
        if (shadowCoord.w > 0.0 && all(greaterThan(shadow, vec3(0.0))) && all(lessThan(shadow, vec3(1.0)))
                && texture2D(uShadowTexture, shadow.xy).r < shadow.z - 0.005)
            factor *= 0.5;
        color.rgb *= light_ambient + light_color * factor;
    }

    float fog = clamp((cameraDistance - fogstart) / (fogend - fogstart), 0.0, 1.0);
    gl_FragColor = vec4(mix(color.rgb, fog_color, fog), color.a);
}
