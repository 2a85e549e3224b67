// Stands in for the catalogue server; see README.md.
const { WebSocketServer } = require('ws');
const [token, name] = process.argv.slice(2);
const server = new WebSocketServer({ host: '127.0.0.1', port: 3000, path: '/websocket' }, () => console.log('Listening on 127.0.0.1:3000'));
server.on('connection', (socket) => socket.on('message', (text) => {
	const [sentToken, props, { fields }] = JSON.parse(text).params;
	if (sentToken !== token) return socket.close();
	socket.fields = fields;
	socket.send(JSON.stringify({ msg: 'added', collection: 'services', id: 'service', fields: { name, props } }));
}));
require('readline').createInterface({ input: process.stdin }).on('line', (line) => {
	try {
		const [, msg, collection, id, json] = line.match(/^(added|changed|removed) (\S+) (\S+)(?: (\{.*\}))?$/);
		const fields = msg !== 'removed' ? JSON.parse(json) : undefined;
		for (const socket of server.clients) {
			if (socket.fields) socket.send(JSON.stringify({ msg, collection, id, fields: collection === 'actions' || !fields ? fields : Object.fromEntries(Object.entries(fields).filter(([key]) => socket.fields[key] === 1)) }));
		}
	} catch {
		console.error("Can't read: " + line);
	}
});
